/*
 * Lazily decodes default bitmaps from drawable resources through the application's resources and
 * caches them in static fields. Each getter decodes again when its cache is empty or the cached
 * bitmap has been recycled.
 */
package cn.com.obvizo.dasheng.utils;

import android.graphics.Bitmap;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.syratia.jiahaoyou.R;

/**
 * 图片资源预加载
 */
public class DefaulImageUtil {
	//缺省头像图片
	private static Bitmap defaultAvatarImage = null;
	
	//默认新闻标题图片
	private static Bitmap defaultTopNewsImage = null;
	
	//默认新闻图片
	private static Bitmap defaultNewsImage = null;
	
	/**
	 * Placeholder bitmap for the home banner when no banner is available.
	 */
	private static Bitmap defaultHomeAdImage = null;
	
	public static Bitmap getDefaultHomeAdImage(){
		// A recycled bitmap can no longer be drawn, so it is decoded again rather than returned.
		if((defaultHomeAdImage == null) || defaultHomeAdImage.isRecycled()){
			defaultHomeAdImage = ImageUtil.FromResToBitmap(DaShengGasApplication.getInstance().getResources(), R.drawable.home_nobanner);
		}
		
		return defaultHomeAdImage;
	}
	
	public static Bitmap getDefaultAvatarImage(){
		if((defaultAvatarImage == null) || defaultAvatarImage.isRecycled()){
			defaultAvatarImage = ImageUtil.FromResToBitmap(DaShengGasApplication.getInstance().getResources(), R.drawable.my_head);
		}
		
		return defaultAvatarImage;
	}
	
	public static Bitmap getDefaultTopNewsImage(){
		if((defaultTopNewsImage == null) || defaultTopNewsImage.isRecycled()){
			defaultTopNewsImage = ImageUtil.FromResToBitmap(DaShengGasApplication.getInstance().getResources(), R.drawable.news_dnopic);
		}
		
		return defaultTopNewsImage;
	}
	
	public static Bitmap getDefaultNewsImage(){
		if((defaultNewsImage == null) || defaultNewsImage.isRecycled()){
			defaultNewsImage = ImageUtil.FromResToBitmap(DaShengGasApplication.getInstance().getResources(), R.drawable.news_snopic);
		}
		
		return defaultNewsImage;
	}
}
