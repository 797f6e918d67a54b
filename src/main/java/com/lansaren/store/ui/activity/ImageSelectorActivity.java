/*
 * Shows device images in a four-column grid whose position 0 is a camera tile. Selection lives in
 * selectedPositions, keyed by grid position, and is capped at the MAX_IMAGE extra (default 1). OK
 * returns the selected paths under "imageList" with result 1, and back returns 0. The camera tile
 * asks for camera permission, launches a capture into a new DCIM file, and a non-cancelled result
 * returns that single path. A one-second click lock lets getView refresh selection badges without
 * reloading the thumbnail of a cell that still shows the same position.
 */
package com.lansaren.store.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.bean.LocalPhoto;

import app.common2.ToastUtil;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.PermissionHelper;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectorActivity extends BaseMvcActivity {
	public GridView gridView;
	public ImageAdapter imageAdapter;
	public static final String MAX_IMAGE = "max_image";
	public int maxCount = 1;
	/**
	 * Maps each selected grid position to itself; a position is selected exactly when it is a key.
	 */
	public Map<Integer, Integer> selectedPositions;
	public TextView backView, okView;
	public Uri photoUri;
	public String photoPath;
	/**
	 * Request code that ties the camera result in onActivityResult back to the capture launched
	 * from the grid.
	 */
	public final int captureRequestCode = 1000;
	/**
	 * A quarter of the screen width, used as both the width and height of every tile, so four
	 * square tiles fill a row.
	 */
	public int itemSize;

	@Override
	public int getLayoutId() {
		return R.layout.image_selector_activity;
	}

	@Override
	public void initData() {
		gridView = (GridView) findViewById(R.id.gv);
		backView = (TextView) findViewById(R.id.tvBack);
		okView = (TextView) findViewById(R.id.tvOk);
		backView.setOnClickListener(this);
		okView.setOnClickListener(this);
	}

	@Override
	public void noDoubleClick(View view) {
		switch (view.getId()) {
			case R.id.tvBack:
				setResult(0);
				finish();
				break;
			case R.id.tvOk:
				Intent intent = new Intent();
				intent.putStringArrayListExtra("imageList", getSelectedPaths());
				setResult(1, intent);
				finish();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than cancelled is taken as a capture, and the path returned is the one
		// recorded when the capture was launched.
		if (requestCode == captureRequestCode && resultCode != RESULT_CANCELED) {
			Intent intent = new Intent();
			ArrayList<String> list = new ArrayList<>();
			list.add(photoPath);
			intent.putStringArrayListExtra("imageList", list);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra(MAX_IMAGE, 1);
		selectedPositions = new HashMap<>();
		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
		layoutParams.width = DisplayUtils.getScreenWidth(this);
		layoutParams.height = DisplayUtils.getScreenHeight(this);
		itemSize = DisplayUtils.getScreenWidth(this) / 4;
		gridView.setLayoutParams(layoutParams);

		List<LocalPhoto> list = new ArrayList<>();
		imageAdapter = new ImageAdapter(ImageSelectorActivity.this);
		imageAdapter.setMaxSelect(maxCount);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
				if (i == 0) {
					PermissionHelper.requestPermissions(ImageSelectorActivity.this, new PermissionHelper.PermissionCallback() {
						@Override
						public void onGranted() {
							try {
								Intent imageCaptureIntent = new Intent();
								// Naming by the current millisecond gives each capture its own
								// file.
								String photoName = System.currentTimeMillis() + ".jpg";
								File file = new File(Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_DCIM), photoName);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									photoPath = file.getPath();
									photoUri = FileProvider.getUriForFile(ImageSelectorActivity.this,
											getPackageName() + ".provider", file);
								} else {
									photoPath = file.getPath();
									photoUri = Uri.fromFile(file);
								}
								imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
								imageCaptureIntent.setAction("android.media.action.IMAGE_CAPTURE");
								imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
								// Lets the camera app write the photo through the content Uri.
								imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								startActivityForResult(imageCaptureIntent, captureRequestCode);
							} catch (Exception e) {
								Logger.logThrowable(e);
								ToastUtil.showToast(e.getMessage());
							}
						}

						@Override
						public void onDenied() {
							ToastUtil.showToast("请打开相机访问权限");
						}
					}, Manifest.permission.CAMERA);
				} else {
					Integer listIndex = selectedPositions.get(i);
					// The lock is set before notifyDataSetChanged, so the rebind updates badges
					// without reloading thumbnails.
					imageAdapter.setClickLocked(true);
					//没有选中
					if (listIndex == null) {
						//已经选了max_image张，继续点击显示提示
						if (selectedPositions.size() >= imageAdapter.maxSelect) {
							ToastUtil.showToast("最多只可以选择" + imageAdapter.maxSelect + "张图片");
							imageAdapter.setClickLocked(false);
							return;
						} else {
							selectedPositions.put(i, i);
						}
					} else {
						selectedPositions.remove(i);
					}
					imageAdapter.notifyDataSetChanged();
					// Releases the lock after 1000 ms; taps in that window still toggle selection.
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							imageAdapter.setClickLocked(false);
						}
					}, 1000);
				}
			}
		});
		ContentResolver cr = getContentResolver();
		String[] projection = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		};
		// With no direction given the sort is ascending, so the newest image is the last row.
		// getItem's reverse indexing then puts it first after the camera tile.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media.DATE_MODIFIED);
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			// Rows with no file path are skipped, so they never reach the grid.
			if (StringUtils.isEmpty(path)) {
				continue;
			}
			String thumbnail = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			LocalPhoto photo = new LocalPhoto();
			photo.setPath(path);
			photo.setThumbnail(thumbnail);
			list.add(photo);
		}
		cursor.close();
		// Filled after the adapter was attached, and the notify call redraws the grid with the new
		// list.
		imageAdapter.setPhotos(list);
		imageAdapter.notifyDataSetChanged();
	}

	private ArrayList<String> getSelectedPaths() {
		ArrayList<String> list = new ArrayList<>();
		// HashMap iteration order is unspecified, so the paths are not returned in the order they
		// were tapped.
		for (Map.Entry<Integer, Integer> entry : selectedPositions.entrySet()) {
			Integer value = entry.getValue();
			if (value != null) {
				list.add(imageAdapter.getItem(value).getPath());
			}
		}
		return list;
	}

	public class ImageAdapter extends BaseAdapter {
		public Context context;
		public LayoutInflater inflater;
		public boolean isClickLocked;


		public void setClickLocked(boolean clickLocked) {
			isClickLocked = clickLocked;
		}

		public List<LocalPhoto> photos;
		/**
		 * Default overwritten in onCreate by setMaxSelect with the MAX_IMAGE extra.
		 */
		public int maxSelect = 3;

		public void setPhotos(List<LocalPhoto> photos) {
			this.photos = photos;
		}

		public void setMaxSelect(int maxSelect) {
			this.maxSelect = maxSelect;
		}

		public ImageAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (photos == null) {
				return 0;
			}
			// One extra slot for the camera tile; before setPhotos the count is 0, so not even the
			// camera tile shows.
			return photos.size() + 1;
		}

		@Override
		public LocalPhoto getItem(int i) {
			// Reverse index after the camera tile: position i maps to photos[size - i], so position 1
			// is the newest photo.
			return photos.get(photos.size() - i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// Position 0 is the camera tile and has no photo behind it.
			String thumbnail = i == 0 ? null : getItem(i).getThumbnail();
			if (view == null) {
				view = inflater.inflate(R.layout.image_select_item_view, null);
				viewHolder = new ViewHolder();
				viewHolder.captureLayout = (LinearLayout) view.findViewById(R.id.llCapture);
				viewHolder.thumbnailView = (ImageView) view.findViewById(R.id.iv);
				viewHolder.selectView = (ImageView) view.findViewById(R.id.ivSelect);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
				// A recycled view gets its selection badge updated first, so the badge stays
				// correct even when the early return below skips the rest.
				Integer listIndex = selectedPositions.get(i);
				if (listIndex == null) {
					viewHolder.selectView.setVisibility(View.GONE);
				} else {
					viewHolder.selectView.setVisibility(View.VISIBLE);
				}
				//点击锁定期间只更新选中状态，不重新加载图片（仅限同一位置的格子）
				if (isClickLocked && viewHolder.position == i) {
					return view;
				}
			}
			// Records the bound position so that the next locked rebind can detect a cell that
			// still shows it.
			viewHolder.position = i;

			//非拍照项：显示缩略图和选中状态
			if (i != 0) {
				viewHolder.captureLayout.setVisibility(View.GONE);
				Integer listIndex = selectedPositions.get(i);
				if (listIndex == null) {
					viewHolder.selectView.setVisibility(View.GONE);
				} else {
					viewHolder.selectView.setVisibility(View.VISIBLE);
				}
				ViewGroup.LayoutParams layoutParams = viewHolder.thumbnailView.getLayoutParams();
				layoutParams.width = itemSize;
				layoutParams.height = itemSize;
				viewHolder.thumbnailView.setLayoutParams(layoutParams);
				ImageLoader.loadImageWithoutMemoryCache(context, thumbnail, viewHolder.thumbnailView);
			} else {
				viewHolder.captureLayout.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = viewHolder.captureLayout.getLayoutParams();
				layoutParams.width = itemSize;
				layoutParams.height = itemSize;
				viewHolder.captureLayout.setLayoutParams(layoutParams);
			}
			return view;
		}
	}

	public static class ViewHolder {
		public ImageView thumbnailView;
		public ImageView selectView;
		public LinearLayout captureLayout;
		/**
		 * Grid position this holder was last bound to, compared during click-locked rebinds.
		 */
		public int position;
	}
}
