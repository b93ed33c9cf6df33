/*
 * Loads remote images into six ImageViews with Glide, using two option sets built once in
 * onCreate. Both sets show the same placeholder while loading and the same error drawable on
 * failure, and both use DiskCacheStrategy.NONE, so each launch fetches the images from the network
 * again. The second set also crops each image to a circle. Views 1 to 4 get the plain options and
 * views 5 and 6 the circular ones, and setTransparent and onClick do nothing.
 */
package com.syvinor.demoactivity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import app.yuanhy.com.syvinor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syvinor.util.view.BaseActicity;

public class GlideImageViewActivity extends BaseActicity {
    /**
     * Filled from the layout in onCreate; each field matches the view id of the same name,
     * imageview1 to imageview6.
     */
    ImageView imageview1,imageview2,imageview3,imageview4,imageview5,imageview6;
    String url="https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543408006979&di=c82588ba8853633fab65afdc12c2aadd&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F8b82b9014a90f6037cb445933312b31bb151edda.jpg";
    String url2="https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543409639289&di=fc3106f7a5f214e3cbc19c613d33644e&imgtype=0&src=http%3A%2F%2Fhiphotos.baidu.com%2Ffeed%2Fpic%2Fitem%2Fa71ea8d3fd1f4134f61978752e1f95cad1c85e8a.jpg";
    String url3="http://img5.imgtn.bdimg.c,1250762489&fm=26&gp=0.jpg";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glide_image_view);
        imageview1=findViewById(R.id.imageview1);
        imageview2=findViewById(R.id.imageview2);
        imageview3=findViewById(R.id.imageview3);
        imageview4=findViewById(R.id.imageview4);
        imageview5=findViewById(R.id.imageview5);
        imageview6=findViewById(R.id.imageview6);
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.longding)
                .error(R.drawable.erro)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // This instance is replaced two lines below by the circle-crop options, so only the
        // reassigned value is ever applied.
        RequestOptions myOptionsCircle=new RequestOptions();

        myOptionsCircle=RequestOptions.circleCropTransform()
                .placeholder(R.drawable.longding)
                .error(R.drawable.erro)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Glide.with(this) ties each request to this activity's lifecycle, so pending loads are
        // cleared when the activity is destroyed.
        Glide.with(this).load(url).apply(myOptions).into(imageview1);
        Glide.with(this).load(url2).apply(myOptions).into(imageview2);

        Glide.with(this).load(url).apply(myOptions).into(imageview3);
        Glide.with(this).load(url3).apply(myOptions).into(imageview4);


        // asGif asks Glide to decode this response as an animated GIF, which is then cropped to a
        // circle like view 6.
        Glide.with(this).asGif().load(url2).apply(myOptionsCircle).into(imageview5);
        Glide.with(this).load(url).apply(myOptionsCircle).into(imageview6);

    }

    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View view) {

    }
}
