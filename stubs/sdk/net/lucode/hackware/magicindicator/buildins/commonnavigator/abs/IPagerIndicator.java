// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves: the mark
// under the titles; CommonNavigator hands it the left and right edges of the title it should sit under.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onTitleBounds(float left, float right);
}
