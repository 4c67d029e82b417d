/*
 * Holds app-wide setup in one eagerly created instance returned by getInstants. initApp must run
 * with a Context before the path and option fields are read, since they are null until then. It
 * builds the region and port database paths under the app's files directory, passes each path with
 * its raw resource to Utils.copyResFile, fills the Forwarder's inquiry sources, and then builds
 * the header image options.
 */
package com.valribex.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.valribex.R;
import com.valribex.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class AppInfo {
	private static AppInfo ins = new AppInfo();
	private Forwarder forwarder = new Forwarder();
	public DisplayImageOptions mHeaderImgLoaderOpt;
	public String mRegionDbPath;
	public String mPortDbPath;
	public ImageLoader imageLoader;

	public AppInfo(){
		imageLoader = ImageLoader.getInstance();
	}

	public void initApp(Context ctx) {
		mRegionDbPath = ctx.getFilesDir().getAbsolutePath() + "/"
				+ Constants.DB_REGION_NAME;
		Utils.copyResFile(ctx, new File(mRegionDbPath), R.raw.region);
		mPortDbPath = ctx.getFilesDir().getAbsolutePath() + "/"
				+ Constants.DB_PORT_NAME;
		Utils.copyResFile(ctx, new File(mPortDbPath), R.raw.port);
		initInquirySource(ctx);
		// Header images show a placeholder while loading, for an empty URI and on failure, are
		// cached in memory and on disk, and are decoded as RGB_565 at two bytes per pixel.
		mHeaderImgLoaderOpt = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_img_loading)
				.showImageForEmptyUri(R.drawable.ic_head_unselected).showImageOnFail(R.drawable.ic_img_error).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	void initInquirySource(Context ctx) {
		String[] source = ctx.getResources()
				.getStringArray(R.array.inquiry_source);
		// The resource array must have at most four entries, the size of inquirySource, and each
		// entry must contain a comma; for an entry "x,y", slot i gets "y".
		for (int i = 0; i < source.length; i++) {
			String[] res = source[i].split(",");
			forwarder.inquirySource[i] = res[1];
		}

	}

	public static AppInfo getInstants() {
		return ins;
	}
	public Forwarder getForwarder(){
		return forwarder;
	}
}
