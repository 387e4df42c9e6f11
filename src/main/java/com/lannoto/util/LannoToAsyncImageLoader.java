/*
 * Loads Drawables from URLs on a pool of five threads, caching them by URL as soft references in a
 * synchronized map. loadDrawable returns a cached image at once while its reference is still live.
 * Otherwise it queues a download, returns null, and later hands the image to the callback through
 * a Handler.
 */
package com.lannoto.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LannoToAsyncImageLoader {
	
	/**
	 * Soft references let the garbage collector reclaim images under memory pressure. A cleared
	 * entry leads to a fresh download.
	 */
	public Map<String,SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so callbacks run on that
	 * thread and the loader must be created on one that has a Looper.
	 */
	private final Handler handler = new Handler();
	
	public interface ImageCallback{
		void imageLoaded(final Drawable drawable);
	}
	
	public Drawable loadDrawable(final String imageUrl,final ImageCallback callback){
		if(imageCache.containsKey(imageUrl)){
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			if (softReference.get() != null) {
				return softReference.get();
			}
		}else {
			imageCache.remove(imageUrl);
		}
		executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					// If loading fails, the exception is rethrown inside the submitted task and
					// kept in the discarded Future, so the callback is never called.
					final Drawable drawable = loadImageFromUrl(imageUrl);
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				
			}
		});
		
		return null;
	}
	
	protected Drawable loadImageFromUrl(String imageUrl){
		try {
			URLConnection conn = new URL(imageUrl).openConnection();  
			// Both connect and read time out after 30 seconds.
			conn.setReadTimeout(30000); 
			conn.setConnectTimeout(30000);     
			InputStream inputStream = conn.getInputStream();  
			// "image.png" is only the source name given to Drawable.createFromStream.
			Drawable drawable = Drawable.createFromStream(inputStream, "image.png");
			return drawable;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	
	
}
