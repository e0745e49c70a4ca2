/*
 * Reads the primary clipboard clip and writes the text of each item to the error log. It returns
 * nothing, and an empty clipboard logs nothing.
 */
package com.garneto.fylm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

public class CopyUtils {

    public  static void getCopList(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {// 剪切板里面有数据
            ClipData clipBoardList = clipboard.getPrimaryClip(); // 得到剪切板列表
            int count = clipBoardList.getItemCount(); // 得到剪切板列表里面的个数
            for (int i = 0; i < count; i++) {
                ClipData.Item item = clipBoardList.getItemAt(i);
                Log.e("剪切板_list", "=====================" + item.getText());
            }
        }
    }
}
