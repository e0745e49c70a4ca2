// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves: the app
// gives CommonNavigator its tab count, one title view a tab and the indicator through this.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
