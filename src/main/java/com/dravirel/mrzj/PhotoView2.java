/*
 * Runs a capture-or-pick, crop and save flow as static helpers on a host Activity that the caller
 * supplies. The host starts a request with onCreate and must forward its onActivityResult and
 * onKeyDown calls here. Every field is static, so onCreate must run first to set mActivity, the
 * file name, the path and the crop size that later calls read, and a second onCreate replaces
 * them. The result, or a cancel, is reported to the engine as FILE_PATH+FILE_NAME through
 * EngineCallback. The host activity is never finished here.
 */
package com.dravirel.mrzj;

import Common.EngineCallback;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.flamingo.support.v4.content.FileProvider;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoView2{
	
	public static final int NONE = 0;
    public static final int PHOTOGRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    
	private static final String TAG = "SDKDelegate";
	
	/**
	 * Hold the current request's target; the saved file is FILE_PATH/FILE_NAME.
	 */
	public static  String FILE_NAME = "" ;
	public static  String FILE_PATH = "";
	
    /**
     * uritempFile is the crop target set in startPhotoZoom and read back on PHOTORESULT.
     */
    public static Uri uritempFile, uritempOutputFile;
    
    public static int IMAGE_WIDTH  = 300;
    public static int IMAGE_HEIGHT = 300; 
    
    /**
     * Used to launch every intent and open content streams; null until onCreate runs.
     */
    private static Activity mActivity = null;
    
    /**
     * A type of takePhoto opens the camera, and any other value opens the gallery; a null type
     * throws. Request codes 1 to 3 go through the host, so the host's own requests must use other
     * codes.
     */
    public static void onCreate(Activity activity, String type, String imageName, String imagePath, String imgWidth, String imgHeight) {
           
    	mActivity = activity;
   	    FILE_NAME = imageName;
   	    FILE_PATH = imagePath;
   	   
   	    // The size changes only when both values are non-empty; otherwise the static values stay,
   	    // e.g. 300x300 on first use but the last request's size after that.
   	    if(imgWidth != null && !imgWidth.equals("") && imgHeight != null && !imgHeight.equals("")) {
   	    	IMAGE_WIDTH = Integer.parseInt(imgWidth);
	    	IMAGE_HEIGHT = Integer.parseInt(imgHeight);
   	    }
           
       if (type.equals("takePhoto")) { // 从相机选取
           // 激活相机
       	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
       	// The camera writes the full photo to this file, and onActivityResult rereads the same
       	// path for PHOTOGRAPH.
       	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
       			.fromFile(new File(Environment
       					.getExternalStorageDirectory(), "temp.jpg"))); 
       	mActivity.startActivityForResult(intent, PHOTOGRAPH);
       } else{ // 从相册选取      	
    				Intent intent;
		    	// MANUFACTURER is compared ignoring case; both branches request PHOTOZOOM, so the
		    	// result is handled the same way.
		    	if("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
		    	Log.i(TAG, "~~PhotoView check is xiaomi");
	    			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    			intent.setType(IMAGE_UNSPECIFIED);
	    			 // 小米机型通过选择器拉起相册
	             Intent chooserIntent = Intent.createChooser(intent, "选择图片");
	             chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {});
	             mActivity.startActivityForResult(chooserIntent, PHOTOZOOM);
		    	}else {
		    		Log.i(TAG, "~~PhotoView check is not xiaomi");
	    			intent = new Intent(Intent.ACTION_PICK, null);
	             intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
	             mActivity.startActivityForResult(intent, PHOTOZOOM);
		    	}	    	        	
       }
       
   	}

    /**
     * 保存裁剪之后的图片数据
     * 
     * @param bitmap
     * @throws IOException 
     */
    private static void SaveBitmap(Bitmap bitmap) throws IOException {
    	
        String path = FILE_PATH;
        FileOutputStream fos;
		try {
			File dirFile = new File(path);
			if (!dirFile.exists()) {
			    dirFile.mkdirs();
			} 
			// Only a failure to open the file is rethrown; the directories are created first so
			// the stream can open a file in a new folder.
			fos = new FileOutputStream(path + "/" + FILE_NAME);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			throw e1;
		}
        
        // 输出图片流到指定目录
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  
           
		try {
			fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		try{
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
		}

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode:"+requestCode +" resultCode:"+resultCode+ " data" +data);
        // The cancel branch is limited to codes 1 to 3, so results of the host's own requests pass
        // through untouched; no branch below matches other codes either.
        if (requestCode >= PHOTOGRAPH && requestCode <= PHOTORESULT && resultCode != Activity.RESULT_OK) {
        	//取消拍照、选图或裁剪时也回调游戏，避免游戏一直等待
        	EngineCallback.Do("PhonePhoto", "ImageBack", FILE_PATH+FILE_NAME);
        	return;
        }
        if (requestCode == PHOTOGRAPH) {
            File picture = new File(Environment.getExternalStorageDirectory()
                    + "/temp.jpg");
            startPhotoZoom(Uri.fromFile(picture));
        } else if (requestCode == PHOTOZOOM) {
        	// A missing result intent returns without the engine callback.
        	if(data == null) {
        		return;
        	}
    		startPhotoZoom(data.getData());
        } else if (requestCode == PHOTORESULT) {
        	if(uritempFile == null) {
        		return;
        	}
    		// The crop returns no data, so the image is read from uritempFile; decode or save
    		// failures are only printed and the callback still fires.
    		try (InputStream inputStream = mActivity.getContentResolver().openInputStream(uritempFile)) {
    			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				SaveBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			EngineCallback.Do("PhonePhoto", "ImageBack", FILE_PATH+FILE_NAME);
         
        }
    }

    /**
     * 调用系统的裁剪功能
     * 
     * @param uri
     */
    private static void startPhotoZoom(Uri uri) {
    	// A null source returns without a crop or a callback.
    	if(uri == null) {
    		return;
    	}
    	// On Android Q and later this is a FileProvider content Uri for a copy of the source;
    	// before Q it is a file Uri for stemp.jpg in the app's external Pictures folder, which the
    	// crop writes into.
    	uritempFile = uriToFile(uri, mActivity, "stemp.jpg");
    	
    	Intent intent = new Intent("com.android.camera.action.CROP");
    	// From Q on, the crop reads from and writes to the same uritempFile; before Q it reads the
    	// original uri.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {                    
    	    intent.setDataAndType(uritempFile, IMAGE_UNSPECIFIED);              
    	}else {                    
    	    intent.setDataAndType(uri, IMAGE_UNSPECIFIED);              
    	}
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {       
        	intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);  
        }
    	
        intent.putExtra("crop", "true");
       
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", true);
        // A 1:1 ratio fixes a square crop box, which outputX and outputY then scale to IMAGE_WIDTH
        // by IMAGE_HEIGHT.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX",IMAGE_WIDTH);
        intent.putExtra("outputY",IMAGE_HEIGHT);
        
        intent.putExtra("return-data", false);
    
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        
        try {
        	// If nothing handles the crop action, the exception is only logged and no callback is
        	// sent until a back press is forwarded.
        	mActivity.startActivityForResult(intent, PHOTORESULT);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "~~~startPhotoZoom startActivityForResult exception");
		}
       
    }

    private static void deleteFile(File file) {
    	try {
    		Log.i(TAG, "PhotoView deleteFile=" + file.getAbsolutePath());
        	if (file.exists()) {
        		Log.i(TAG, "PhotoView temp file existed, now delete");
        		file.delete();
        	}
    	}catch(Exception e) {
    		e.printStackTrace();
    		Log.i(TAG, "PhotoView temp file existed, delete fail");
    	}
        
    }
    
    //Android Q 及以上将图片转为FileProvider提供的content类型Uri
    private static Uri uriToFile(Uri uri, Context context, String desFileName) {
    	// Below Q only the null check uses uri, and the result points at desFileName in the
    	// Pictures folder. On Q and later a content Uri is copied there first, and the file is
    	// served through the package name plus .fileprovider.sygame.
    	if(uri == null) return uri;
    	
    	File dstFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), desFileName);    	
    	Uri resultUri = Uri.fromFile(dstFile);
    	
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			File contentFile = null;
			if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
				contentFile = new File(uri.getPath());
			}else if(uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
				InputStream inputStream = null;
				
				ContentResolver contentResolver = context.getContentResolver();
				try {
					inputStream = contentResolver.openInputStream(uri);		
					File copiedFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), desFileName);
					deleteFile(copiedFile);
					FileOutputStream outputStream = new FileOutputStream(copiedFile);
					FileUtils.copy(inputStream, outputStream);
					contentFile = copiedFile;
					outputStream.close();
			        inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}							 
			}
			resultUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider.sygame", contentFile);
			Log.i(TAG, "~~uriToFile=" + dstFile + "    output uri=" + resultUri);
		}    	
    	
		return resultUri;
    }

	/**
	 * Called for every forwarded key, but only the first non-repeated back press sends the
	 * callback; the event is not consumed, so the host keeps its own back handling.
	 */
	public static void onKeyDown(int keyCode, KeyEvent event) {      
       if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {       	   
    	   EngineCallback.Do("PhonePhoto", "ImageBack", FILE_PATH+FILE_NAME);
       }       
    }

}
