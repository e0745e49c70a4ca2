/*
 * Uploads one local file as a multipart "file" part through LyServerApi.uploadImage against
 * Config.BASE_URL_M and reports the server's msg string to an ImageUploaderView.
 * uploadImageToServer builds a fresh Retrofit instance on each call on top of genericClient, whose
 * interceptor adds a Content-Type header and an Authorization header taken from the stored user
 * token to every request. The request runs asynchronously with enqueue. The view is called only on
 * a successful HTTP response: HTTP errors and network failures are only logged, and a missing file
 * is ignored.
 */
package com.garneto.fylm.publish;

import android.util.Log;

import com.garneto.fylm.Config;
import com.garneto.fylm.base.net.LyServerApi;
import com.garneto.fylm.utils.SPUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImageUploader {

    public static void uploadImageToServer(String  filePath , final ImageUploaderView imageUploaderView){
        File file = null;
        Retrofit retrofit = null;
        LyServerApi api = null;
        try {
             file   = new File(filePath);
            // A path with no file returns before any request is made, so the view is never called
            // back.
            if (!file.exists())
                return;
             retrofit = new Retrofit.Builder()
                    .client(ImageUploader.genericClient())
                    .baseUrl(Config.BASE_URL_M)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

             api = retrofit.create(LyServerApi.class);

            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);


            Call<ImageBean> call = api.uploadImage(MultipartBody.Part.createFormData("file",file.getName(),fileBody));
            call.enqueue(new Callback<ImageBean>() {
                @Override
                public void onResponse(Call<ImageBean> call, Response<ImageBean> response) {
                    if(response.isSuccessful()){
                        ImageBean resultBean = response.body();
                        // The value handed on is the msg field of the response body, which callers
                        // treat as the uploaded file's URL.
                        imageUploaderView.getUrl(resultBean.msg);
                    } else {
                        Log.e("pub_img", response.message());
                    }
                }

                @Override
                public void onFailure(Call<ImageBean> call, Throwable t) {
                    Log.e("pub_img_onFailure", call.toString());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public static OkHttpClient genericClient() {
        // The token is read once, when the client is built, so each upload uses the token stored
        // at that moment; with none stored, the header carries the "" default.
        String accessToken =  SPUtils.getInstance().getString("key_user_info_token", "");
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8; multipart/form-data")
                                .addHeader("Authorization", accessToken)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return httpClient;
    }

}
