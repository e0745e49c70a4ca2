/*
 * Plain data holder with public fields for one list item, including a list of image URLs, passed
 * to LibraryAdapter.
 */
package com.garneto.fylm.publish;

import java.util.ArrayList;

public class LibraryBean {

    public String productionId;
    public String userName;
    public String headPic;
    public String typeV;
    public String documents;
    public ArrayList<String> imageUrlList;
    public String voideUrl;
    public String createTime;
}
