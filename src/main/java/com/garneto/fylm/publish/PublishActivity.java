/*
 * Builds a post of text plus either images or one video and submits it through
 * PublishPresenter.putAddProduction. The "type" intent extra sets the mode: "1" opens a
 * multi-select image picker and "2" opens a video picker. Each chosen file is resolved to a path
 * and uploaded with ImageUploader. Only the returned URL is stored, in mList for images (shown by
 * PubImagesAdapter) or in mVideoList for the video. The add tile is hidden once nine images or a
 * video are present, and shown again after removals. Sending checks that the text and the mode's
 * media exist, serialises mList to JSON and closes the screen on the success code.
 */
package com.garneto.fylm.publish;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.garneto.fylm.Config;
import com.garneto.fylm.R;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.publish.adapter.PubImagesAdapter;
import com.garneto.fylm.publish.adapter.PublishTypeAdapter;

import java.util.ArrayList;

public class PublishActivity extends AppCompatActivity {
    private RecyclerView rly_imgs, rly_type;
    private ImageView item_add;
    /**
     * Holds uploaded image URLs, not local paths; it is passed to PubImagesAdapter at construction
     * and kept to nine by the checks in onActivityResult.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private ArrayList<PubLishBean> mTypeList = new ArrayList<>();
    /**
     * Only index 0 is read, both when the video is deleted and when the post is sent.
     */
    private ArrayList<String> mVideoList = new ArrayList<>();
    private PubImagesAdapter pubImagesAdapter;
    private PublishTypeAdapter adapter;
    private TextView bnt_send, bnt_video_delete;
    private EditText ed_context;
    /**
     * Read from the "type" extra: "1" for an image post, "2" for a video post, compared with
     * equals throughout.
     */
    private String type;
    private RelativeLayout video_layout;
    private JZVideoPlayerStandard tv_video;  //视频加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        rly_imgs = findViewById(R.id.rly_imgs);
        item_add = findViewById(R.id.item_add);
        bnt_send = findViewById(com.daltevo.jisu.R.id.bnt_send);
        ed_context = findViewById(R.id.ed_context);
        tv_video = findViewById(R.id.tv_video);
        video_layout = findViewById(R.id.video_layout);
        bnt_video_delete = findViewById(R.id.bnt_video_delete);
        rly_type = findViewById(R.id.rly_type);
        type = getIntent().getStringExtra("type");

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rly_imgs.setLayoutManager(staggeredGridLayoutManager);
        pubImagesAdapter = new PubImagesAdapter(mList, this);
        rly_imgs.setAdapter(pubImagesAdapter);
        initType();
        pubImagesAdapter.setOnItemClickListener(new PubImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Removal goes through mList directly; the add tile reappears once fewer than nine
                // items remain.
                mList.remove(position);

                if (pubImagesAdapter.getItemCount() < 9) {
                    item_add.setVisibility(View.VISIBLE);
                }
            }
        });
        item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage();

            }
        });
        bnt_video_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the uploaded URL and hides the player, so another video can be picked
                // through the add tile.
                mVideoList.remove(0);
                tv_video.destroyDrawingCache();
                video_layout.setVisibility(View.GONE);
                item_add.setVisibility(View.VISIBLE);
            }
        });

        bnt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = ed_context.getText().toString();
                if (text.isEmpty()) {
                    Toast.makeText(PublishActivity.this, "发布文案不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Media is required only for the mode's own kind; a type other than "1" or "2"
                // passes with text alone.
                if (type.equals("1") && mList.size() <= 0) {
                    Toast.makeText(PublishActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (type.equals("2") && mVideoList.size() <= 0) {
                    Toast.makeText(PublishActivity.this, "请选择视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                // mList already holds server URLs, so the JSON is an array of uploaded image URLs.
                String json =  gson.toJson(mList);
                // 图片只随类型 1 发布，视频只随类型 2 发布
                new PublishPresenter().putAddProduction(text, type, type.equals("1") ? json : "", type.equals("2") ? mVideoList.get(0) : "", new PublishView() {
                    @Override
                    public void getData(BaseResult<String, String> resultBean) {
                        // Only the success code finishes the activity; any other code keeps the
                        // draft and shows the server's message.
                        if (resultBean.getCode() == Config.RequestStateCode.SUCCUSS_CODE) {
                            Toast.makeText(PublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(PublishActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });


            }
        });

    }

    /**
     * Ten fixed category labels, each with an empty second value, fill a three-row horizontal
     * grid.
     */
    private void initType() {
        mTypeList.add(new PubLishBean("搞笑引流", ""));
        mTypeList.add(new PubLishBean("踩热点", ""));
        mTypeList.add(new PubLishBean("书单", ""));
        mTypeList.add(new PubLishBean("故事号", ""));
        mTypeList.add(new PubLishBean("短剧", ""));
        mTypeList.add(new PubLishBean("美食", ""));
        mTypeList.add(new PubLishBean("母婴", ""));
        mTypeList.add(new PubLishBean("宠物", ""));
        mTypeList.add(new PubLishBean("日常家居", ""));
        mTypeList.add(new PubLishBean("测评号", ""));
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
        rly_type.setLayoutManager(staggeredGridLayoutManager);
        adapter = new PublishTypeAdapter(mTypeList, this);
        rly_type.setAdapter(adapter);

    }

    public void getImage() {
        // Without read permission, only the request (code 1) is made; the picker opens on a later
        // tap once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else if (type.equals("1")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, 2);
        } else if (type.equals("2")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 3);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // A single image that arrives only as getData is read as a one-item clip.
            if (data.getClipData() == null && data.getData() != null) {
                data.setClipData(ClipData.newRawUri("", data.getData()));
            }
            if (data.getClipData() != null) {
                // Example: with 7 URLs already in mList, picking 3 gives 10 > 9, so the toast
                // offers 2 and nothing is uploaded; picking 2 uploads both.
                if (mList.size() < 9) {
                    int count = data.getClipData().getItemCount();
                    if (mList.size() + count > 9) {
                        Toast.makeText(PublishActivity.this, "最多可选择" + (9 - mList.size()), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The tile stays visible here; it is hidden only from the upload callback,
                        // when mList reaches nine.
                        item_add.setVisibility(View.VISIBLE);
                        for (int i = 0; i < count; i++) {
                            String path = getRealPathFromUri(data.getClipData().getItemAt(i).getUri());
                            // mList grows only in the asynchronous getUrl callbacks, so during
                            // this loop it still holds the size checked above.
                            if (mList.size() < 9) {
                                // An image whose path cannot be resolved is skipped without
                                // notice, while the rest still upload.
                                if (path != null) {

                                    ImageUploader.uploadImageToServer(path, new ImageUploaderView() {
                                        @Override
                                        public void getUrl(String url) {
                                            // Uploads can finish in any order, so URLs land in
                                            // mList in completion order rather than pick order.
                                            pubImagesAdapter.setData(url);
                                            if (mList.size() == 9) {
                                                item_add.setVisibility(View.GONE);
                                            }
                                            Log.e("pub_img", url);
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(PublishActivity.this, "最多可添加9张图片", Toast.LENGTH_SHORT).show();
                                item_add.setVisibility(View.GONE);
                                return;

                            }
                        }
                    }
                } else {//已有9张，不再添加
                    item_add.setVisibility(View.GONE);
                    Toast.makeText(PublishActivity.this, "最多可添加9张图片", Toast.LENGTH_SHORT).show();
                }

            }

        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            // Only the single URI from getData is read; video picks are not treated as clip data.
            String path = getRealPathFromUri(data.getData());
            // A video whose path cannot be resolved is skipped without notice, as images are.
            if (path == null) {
                return;
            }
            // The video goes through the same upload call as images, and its returned msg becomes
            // the player URL.
            ImageUploader.uploadImageToServer(path, new ImageUploaderView() {
                @Override
                public void getUrl(String url) {
                    mVideoList.add(url);
                    tv_video.setUp(url, 0);
                    video_layout.setVisibility(View.VISIBLE);
                    // With a video present the add tile is hidden, so only one video can be
                    // attached at a time.
                    item_add.setVisibility(View.GONE);
                    Log.e("pub_img", url);
                }
            });

            Log.e("pub_video", path);
        }


    }

    /**
     * Resolves a content URI to a file path through the images DATA column, which is also used for
     * video URIs. Returns null when the query gives no cursor, no row or no such column.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Example: a URI whose provider lacks the DATA column gives index -1, so null is
            // returned without moving the cursor.
            String realPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            cursor.close();
            return realPath;
        }

    }
}
