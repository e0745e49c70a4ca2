/*
 * Plain data holder for a payable item, every field kept as a string.
 */
package com.garneto.fylm.live;

public class LivePayBean {

    public String id;
    public String goods;
    public String price;
    public String imageUrl;
}
