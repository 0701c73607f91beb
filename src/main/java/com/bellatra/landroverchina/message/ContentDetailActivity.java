/*
 * Shows a title and a single picture passed in through intent extras. onCreate reads the title,
 * picture path, content, two times and a bitmap, then bindViews puts the title in the header and
 * the bitmap into an ImgListView backed by ContentAdapter. The back text starts MessageActivity
 * and finishes this screen. The share button is hidden.
 */
package com.bellatra.landroverchina.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.view.ImgListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentDetailActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap picture;
    private TextView backView;
    private TextView titleView;
    private ImageButton shareButton;
    private ImgListView imageList;

    String title;
    String content;
    private String picPath;
    long pubTime;
    long endTime;

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Formats epoch milliseconds in the default time zone using the pattern "yyyy/MM/dd/ HH:mm",
     * which keeps a slash after the day before the space.
     */
    String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd/ HH:mm");

        return formatter.format(date);
    }

    /**
     * Must run after the extras are read, because it uses title and picture.
     */
    private void bindViews() {
        backView = (TextView) findViewById(R.id.activity_top_back_text);
        titleView = (TextView) findViewById(R.id.activity_top_title_parent_text);
        titleView.setVisibility(View.VISIBLE);
        TextView subTitleView = (TextView) findViewById(R.id.activity_top_title_text);
        subTitleView.setVisibility(View.GONE);
        shareButton = (ImageButton) findViewById(R.id.activity_top_title_button);

        imageList = (ImgListView) findViewById(R.id.wb_page_content_image_listview);
        titleView.setText(title);
        shareButton.setVisibility(View.GONE);

        backView.setOnClickListener(this);
        imageList.setImageBitmap(picture);

        // The adapter is given this activity twice, as both context and owner.
        ContentAdapter adapter = new ContentAdapter(this, this);
        imageList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_top_back_text:
                // Back opens a fresh MessageActivity rather than only returning to the previous
                // screen.
                Intent intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.activity_top_title_button:
                Toast.makeText(this, "点击分享", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_picture_content);
        // The extras are dereferenced directly, so this screen must be started with a Bundle.
        Bundle data = getIntent().getExtras();
        title = data.getString("title");
        picPath = data.getString("picPath");
        content = data.getString("content");
        pubTime = data.getLong("pubTime");
        endTime = data.getLong("endTime");
        // The bitmap arrives as a Parcelable in the extras and is shown as is, without loading
        // from picPath.
        picture = (Bitmap) data.getParcelable("bitmap");
        bindViews();
    }
}
