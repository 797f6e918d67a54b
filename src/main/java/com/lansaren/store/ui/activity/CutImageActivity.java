/*
 * Lets the user pan and zoom the image file named by the "imagePath" extra under a circular
 * overlay, then saves what lies inside the circle. On save, the window is snapshotted and a square
 * twice the overlay radius wide is cut from the screen centre. It is written as PNG to a fixed
 * file, and that path is returned under "imagePath" with result code 1; back or any failure
 * returns 0.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bm.library.PhotoView;
import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.view.CircleImageView;

import app.common2.FileUtil;
import app.common2.BitmapUtil;
import app.util.DisplayUtils;

public class CutImageActivity extends BaseMvcActivity {
	public PhotoView photoView;
	public CircleImageView circleImageView;
	public int radius;
	public int screenWidth, screenHeight;
	/**
	 * A fixed name, so each save overwrites the previous crop.
	 */
	public final String savePath = Environment.getExternalStorageDirectory() + "/photo.jpg";
	public FrameLayout rootLayout;
	public Button saveButton;

	@Override
	public int getLayoutId() {
		return R.layout.cut_image_activity;
	}

	@Override
	public void init() {
		super.init();
		titleView.setText("移动和缩放");
		String imagePath = getIntent().getStringExtra("imagePath");
		screenWidth = DisplayUtils.getScreenWidth(this);
		screenHeight = DisplayUtils.getScreenHeight(this);
		photoView = (PhotoView) findViewById(R.id.img);
		photoView.enable();
		// decodeFile returns null for a missing or undecodable file, which leaves the view empty.
		Bitmap b = BitmapFactory.decodeFile(imagePath);
		photoView.setImageBitmap(b);
	}

	@Override
	public void initData() {
		rootLayout = (FrameLayout) findViewById(R.id.flRoot);
		saveButton = (Button) findViewById(R.id.btnSave);
		circleImageView = (CircleImageView) findViewById(R.id.civ);
		saveButton.setOnClickListener(this);
	}

	public Bitmap captureCropBitmap() {
		View v = getWindow().getDecorView();
		radius = circleImageView.getRadius();
		v.setDrawingCacheEnabled(true);	v.buildDrawingCache();
		Bitmap bitmap = v.getDrawingCache();
		// The square is centred on the screen centre: a 1080x1920 screen with radius 300 gives the
		// origin (240, 660) and a size of 600x600. A square reaching past the snapshot makes
		// createBitmap throw, which noDoubleClick turns into result 0.
		Bitmap b = Bitmap.createBitmap(bitmap, (screenWidth / 2) - radius,
			(screenHeight / 2) - radius, radius * 2, radius * 2);
		v.destroyDrawingCache();
		v.setDrawingCacheEnabled(false);
		return b;
	}

	@Override
	public void noDoubleClick(View view) {
		switch (view.getId()) {
			case R.id.btnSave:
				// Both changes come before the snapshot, so neither the overlay ring nor the root
				// background is drawn into the crop.
				circleImageView.setVisibility(View.GONE);
				rootLayout.setBackgroundResource(R.color.transparent);
				Intent intent = new Intent();
				try {
					Bitmap b = captureCropBitmap();
					byte[] bs = BitmapUtil.toPngBytes(b, true);
					FileUtil.writeBytes(savePath, bs);
					intent.putExtra("imagePath", savePath);
					setResult(1, intent);
				} catch (Exception e) {
					e.printStackTrace();
					setResult(0);
				} finally {
					finish();
				}
				break;
			case R.id.tvBack:
				setResult(0);
				finish();
				break;
		}
	}

}
