/*
 * Full-screen pager that previews image paths or URLs passed in the launching Intent, with
 * optional delete, save to a download folder and long-press share. onCreate reads the extras,
 * builds an optional ShareImage by reflection, wires the buttons and passes imageUris to
 * PaintingsPagerAdapter. The delete listener then removes entries from imageUris and calls
 * notifyDataSetChanged. Most exits return the current list under EXTRA_RESULT as RESULT_OK. The
 * back key instead returns RESULT_CANCELED when the count is unchanged. Save and share both look
 * up the already-loaded file in ImageLoader's disk cache rather than fetching it again.
 */
package com.welridex.imageselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welridex.imageselector.adapter.GestureSettingsMenu;
import com.welridex.imageselector.adapter.ImageGridAdapter;
import com.welridex.imageselector.adapter.PaintingsPagerAdapter;
import com.welridex.imageselector.share.ShareImage;
import com.welridex.imageselector.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class LibImagePreviewActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnLongClickListener {
	/**
	 * 传入的图片列表
	 */
	public static final String EXTRA_IMAGE_URI_LIST = "IMAGE_URI_LIST";
	/**
	 * 图片类型
	 */
	public static final String EXTRA_URI_TYPE = "IMAGE_URI_TYPE";
	/**
	 * 初始显示的图片位置
	 */
	public static final String EXTRA_SHOW_SELECT = "IMAGE_SHOW_SELECT";

	/**
	 * 是否显示删除按钮
	 */
	public static final String EXTRA_SHOW_DELETE_BUTTON = "IMAGE_SHOW_DELETE";

	/**
	 * 分享实现类的类名
	 */
	public static final String EXTRA_SHARE_CLASS = "IMAGE_SHARE_CLASS";

	/**
	 * 显示保存按钮
	 */
	public static final String EXTRA_SHOW_SAVE_BUTTON = "IMAGE_SHOW_SAVE_BUTTON";
	/**
	 * 是否显示图片地址
	 */
	public static final String EXTRA_SHOW_URI = "IMAGE_SHOW_URI";
	/**
	 * 选中的图片集合	
	 */
	public static final String EXTRA_RESULT = "select_result";
	/**
	 * uri type
	 */
	public static final int URI_TYPE_FILE = 1;
	/**
	 * uri type
	 */
	public static final int URI_TYPE_HTTP = 2;

	

	
	/**
	 * Paths shown by the pager; replaced by the Intent's list when that extra is present, and
	 * shrunk by delete. Its contents at exit are what gets returned.
	 */
	private List<String>	imageUris	= new ArrayList<String>();


	private boolean mShowDelete = false;
	
	/**
	 * Either URI_TYPE_FILE or URI_TYPE_HTTP; for file type, cache lookups first pass the path
	 * through ImageGridAdapter.foramtUriFile, and only file type can offer delete.
	 */
	private int imageUriType = URI_TYPE_FILE;
	ViewPager mViewPager;
	ProgressBar mProgressBar;
	
	TextView	mTitle;

	TextView btn_image_uri;

	boolean showUri = Boolean.FALSE;

	boolean showSaveButton = false;
	
	
	private GestureSettingsMenu mSettingsMenu;


	private ShareImage mShareImage;
	
	
	/**
	 * Image count at launch; onKeyDown compares it with the current size to tell whether anything
	 * was deleted. Stays 0 when no list extra was passed.
	 */
	int imageSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the global ImageLoader with defaults only if nothing configured it earlier,
		// so an existing configuration is kept.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		// Empties only the memory cache; the disk cache that save and share read from is left
		// intact.
		ImageLoader.getInstance().clearMemoryCache();
		
		
		Intent i = getIntent();
		int initSelect = i.getIntExtra(EXTRA_SHOW_SELECT, 0);
		this.imageUriType = i.getIntExtra(EXTRA_URI_TYPE, URI_TYPE_FILE);
		this.mShowDelete = i.getBooleanExtra(EXTRA_SHOW_DELETE_BUTTON, false);
		this.showSaveButton = i.getBooleanExtra(EXTRA_SHOW_SAVE_BUTTON, false);
		this.showUri = i.getBooleanExtra(EXTRA_SHOW_URI, false);
		ArrayList<String> imagePaths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URI_LIST);
		// Without the list extra, imageUris stays empty and the title shows 0/0.
		if (imagePaths != null) {
			imageUris = imagePaths;
			imageSize = imageUris.size();
		} 
		
		// Builds the share handler by reflection from a class name, so that class needs an
		// accessible no-arg constructor. A failed lookup or construction is only printed and
		// leaves mShareImage null, which disables long-press share.
		if(i.hasExtra(EXTRA_SHARE_CLASS)){
			String shareClass = i.getStringExtra(EXTRA_SHARE_CLASS);
			try {
				Class<?> clazz =  Class.forName(shareClass);
				if(clazz!=null){
					mShareImage =  (ShareImage) clazz.newInstance();
					if(mShareImage!=null){
						mShareImage.setContext(this);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
		}

		setContentView(R.layout.lib_image_activity_preview);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

		mTitle = (TextView) findViewById(R.id.lib_image_btn_title);

		btn_image_uri = (TextView)findViewById(R.id.lib_image_uri);


		Button commitBt = (Button) findViewById(R.id.commit);
		
		
		Button btnDel = (Button) findViewById(R.id.delete);
		
		Button btnSaveButton = (Button)findViewById(R.id.btn_save_button);

		if (null!=commitBt) {
			commitBt.setVisibility(View.INVISIBLE);
		}
		
		// Delete is offered only for local files and only when the caller asked for it.
		if(URI_TYPE_FILE==this.imageUriType&&this.mShowDelete){
			btnDel.setVisibility(View.VISIBLE);
			
			btnDel.setOnClickListener(mDelOnClickListener);
		}
		
		if(this.showSaveButton){
			btnSaveButton.setVisibility(View.VISIBLE);
		}
		
		btnSaveButton.setOnClickListener(mSaveClickListener);
		
		mSettingsMenu = new GestureSettingsMenu(null);
		
		// Long-press share is routed through the gesture menu only when a ShareImage was built.
		if(mShareImage!=null){
			mSettingsMenu.setOnLongClickListener(this);
		}
		
		mViewPager = (ViewPager) findViewById(R.id.paintings_view_pager);
		
		mViewPager.setAdapter(new PaintingsPagerAdapter(mViewPager, imageUris, mSettingsMenu,this.imageUriType,mProgressBar));
		mViewPager.addOnPageChangeListener(this);
		


		// Fills the title and URI text by hand for the starting page, e.g. initSelect 2 with 5
		// images shows 3/5. Page 0 is the pager's default, so it needs no setCurrentItem.
		if (initSelect != 0) {
			onPageSelected(initSelect);
			updateTitle(initSelect, imageUris.size());
			mViewPager.setCurrentItem(initSelect);
		} else {
			onPageSelected(0);
			updateTitle(0, imageUris.size());
		}
		
		mSettingsMenu.setCallExit(new GestureSettingsMenu.CallExit() {

			@Override
			public void onExit() {
				Intent data = new Intent();
				// Copies into a new ArrayList because putStringArrayListExtra takes an ArrayList
				// while imageUris is declared as a List.
				ArrayList<String> resultImages = new ArrayList<String>();
				resultImages.addAll(imageUris);
				data.putExtra("isback", true);
				data.putStringArrayListExtra(EXTRA_RESULT, resultImages);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		this.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent data = new Intent();
				ArrayList<String> resultImages = new ArrayList<String>();
				resultImages.addAll(imageUris);
				data.putStringArrayListExtra(EXTRA_RESULT, resultImages);
				data.putExtra("isback", true);


				setResult(RESULT_OK, data);
				finish();
			}
		});

		mTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Same result as the back button, but without the isback extra.
				Intent data = new Intent();
				ArrayList<String> resultImages = new ArrayList<String>();
				
				resultImages.addAll(imageUris);
				
				data.putStringArrayListExtra(EXTRA_RESULT, resultImages);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		if(this.showUri){
			btn_image_uri.setVisibility(View.VISIBLE);
		}

	}

	View.OnClickListener mDelOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Removes the page currently shown; the title is then recomputed from the pager's
			// index after the adapter refresh.
			imageUris.remove(mViewPager.getCurrentItem());
			mViewPager.getAdapter().notifyDataSetChanged();
			if(imageUris.size()>0){
				updateTitle(mViewPager.getCurrentItem(), imageUris.size());
			}else{
				// With the last image gone the title reads 0/0, the button hides, and the activity
				// finishes returning an empty list.
				updateTitle(0, imageUris.size());
				v.setVisibility(View.GONE);
				Intent data = new Intent();
				ArrayList<String> resultImages = new ArrayList<String>();
				resultImages.addAll(imageUris);
				data.putStringArrayListExtra(EXTRA_RESULT, resultImages);
				setResult(RESULT_OK, data);
				finish();
			}
		}
	};

	View.OnClickListener mSaveClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Saves the cached file for the current page into FileUtils.getPhotoDownload(),
			// copying on a background thread.
			int position = mViewPager.getCurrentItem();
			if(imageUris.size()>0){
				String uri = imageUris.get(position);
				String uriName = FilenameUtils.getName(uri);

				// Appends .png when the name lacks a jpeg, jpg or png ending in lower or upper
				// case, e.g. photo.gif becomes photo.gif.png.
				if(!uriName.endsWith(".jpeg")&&!uriName.endsWith(".JPEG")&&
						!uriName.endsWith(".jpg")&&!uriName.endsWith(".JPG")&&
						!uriName.endsWith(".png")&&!uriName.endsWith(".PNG")){
					uriName+=".png";
				}
				
				// 从图片加载器的磁盘缓存中取出已下载的文件
				final File fileSrc = DiskCacheUtils.findInCache(imageUriType==URI_TYPE_FILE?ImageGridAdapter.foramtUriFile(uri):uri, ImageLoader.getInstance().getDiskCache());
				
				if(fileSrc!=null){
					// A cached file's own name replaces the name derived from the URI.
					uriName = fileSrc.getName();
				}

				if(!uriName.endsWith(".jpeg")&&!uriName.endsWith(".JPEG")&&
						!uriName.endsWith(".jpg")&&!uriName.endsWith(".JPG")&&
						!uriName.endsWith(".png")&&!uriName.endsWith(".PNG")){
					// Reached only when fileSrc was found, since otherwise uriName already got an
					// extension in the first check.
					uriName = fileSrc.getName() + ".png";
				}
				
				final File fileDest = new File(FileUtils.getPhotoDownload(),uriName);

				// A missing cache entry means nothing to copy, so an error is shown. An existing
				// destination counts as already saved and is not overwritten.
				if(fileSrc==null){
					Toast.makeText(LibImagePreviewActivity.this,R.string.save_message_error,Toast.LENGTH_LONG).show();
					return;
				}else if(fileDest.exists()){
					Toast.makeText(LibImagePreviewActivity.this,R.string.save_message_ok,Toast.LENGTH_LONG).show();
				}else{
					Log.v(LibImagePreviewActivity.class.getSimpleName(),"图片保存的地址："+fileDest.getAbsolutePath());
					// On IOException the error is only printed, so the user sees no toast.
					new Thread(){
						public void run(){
							try {
								org.apache.commons.io.FileUtils.copyFile(fileSrc, fileDest);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(LibImagePreviewActivity.this,R.string.save_message_ok,Toast.LENGTH_LONG).show();
									}
								});
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}.start();
					
				}
				
			}
			
			
		}
		
	};




	/**
	 * Shows a one-based position over the total, e.g. pos 0 of 4 gives 1/4. With total 0 the
	 * position is shown unchanged, giving 0/0.
	 */
	void updateTitle(int pos, int total) {
		if (mTitle != null) {
			StringBuffer temp = new StringBuffer();
			if (total > 0) {
				temp.append(pos + 1);
			}else{
				temp.append(pos);
			}
			temp.append("/");
			temp.append(total);

			mTitle.setText(temp.toString());
		}

		if(showUri){
			if(imageUris!=null){
				// An index past the end clears the label instead of throwing.
				if(pos<imageUris.size()){
					btn_image_uri.setText(imageUris.get(pos));
				}else{
					btn_image_uri.setText("");
				}
			}

		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns the list only when its size differs from the launch count, meaning something was
		// deleted; otherwise it returns RESULT_CANCELED. Returning true stops the default back
		// handling, so the finish calls here are the only exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(imageSize!=imageUris.size()){
			Intent data = new Intent();
			ArrayList<String> resultImages = new ArrayList<String>();
			
			resultImages.addAll(imageUris);
			
			data.putStringArrayListExtra(EXTRA_RESULT, resultImages);
			setResult(RESULT_OK, data);
			finish();
			}else{
				setResult(RESULT_CANCELED, new Intent());
				finish();
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateTitle(position, imageUris.size());
	}

	@Override
	public boolean onLongClick(View view) {
		// Shares the current page's cached file by path; does nothing when the image isn't in the
		// disk cache. Returning false leaves the long click unconsumed.
		if(mShareImage!=null){
			int position = mViewPager.getCurrentItem();
			if(imageUris.size()>0){
				String uri = imageUris.get(position);
				File file = DiskCacheUtils.findInCache(imageUriType==URI_TYPE_FILE?ImageGridAdapter.foramtUriFile(uri):uri, ImageLoader.getInstance().getDiskCache());
				
				if(file!=null){
					mShareImage.shareImage(file.toString());
				}
				
			}
	
			
			
		}
		return false;
	}
	
}
