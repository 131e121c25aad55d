/*
 * The game's activity: after EngineActivity's own onCreate it creates its SDKDelegate and
 * initialises it with itself, and it answers the game's custom call by opening PhotoView with the
 * call's JSON fields as extras.
 */
package com.dravirel.mrzj;

import Common.EngineActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

/**
 * The game's activity: the Unity player with the channel SDK behind SDKDelegate.
 */
public class MainActivity extends EngineActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSdkDelegate = new SDKDelegate();
		mSdkDelegate.Init(this, savedInstanceState);
	}

	//PhonePhoto：拍照(takePhoto)或从相册选取(pickPhoto)，裁剪后保存
	@Override
	public void GameCallIntoCustom(String vcParaString) {
		try {
			JSONObject jsonObject = new JSONObject(vcParaString);
			Intent intent = new Intent(this, PhotoView.class);
			// func is required: when it is missing, getString throws, the error is logged and no
			// activity starts. The other keys default to "" through optString, and numbers arrive
			// as text, so imageWidth 512 becomes "512".
			intent.putExtra("type", jsonObject.getString("func"));
			intent.putExtra("imageName", jsonObject.optString("imageName"));
			intent.putExtra("imagePath", jsonObject.optString("imagePath"));
			intent.putExtra("imageWidth", jsonObject.optString("imageWidth"));
			intent.putExtra("imageHeight", jsonObject.optString("imageHeight"));
			startActivity(intent);
		} catch (Exception e) {
			Log.e("GameCallIntoCustom", e.toString());
		}
	}
}
