package com.midalor.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.midalor.R;
import com.midalor.act.SNSActivity;
import com.midalor.util.LogUtil;
import com.midalor.util.SNSUtil;
import com.midalor.util.ToastUtil;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录/分享入口. Started by the app with no extras, it sends the request named by
 * SNSActivity.setCallback ("login": SendAuth; "share_img": SNSUtil.IMG_THUMB as an image; any other
 * value: the SNSUtil web page share), to a friend (SNS_SHARE_TYPE 1) or to moments (2), and closes.
 * WeChat starts it again with the response, which goes to respListener: login code as
 * onLoginCompleted(1, code), a share as onShareCompleted(SNS_SHARE_TYPE).
 */
public class WXEntryActivity extends SNSActivity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	private static final int THUMB_SIZE = 120;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID, false);
		api.registerApp(WXPayEntryActivity.APP_ID);
		// A response intent from WeChat is handled; the app's own start (no SDK extras) sends the
		// request.
		if (!api.handleIntent(getIntent(), this)) {
			sendRequest();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void sendRequest() {
		boolean sent;
		if ("login".equals(source)) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "midalor_login";
			sent = api.sendReq(req);
		} else {
			sent = share();
		}
		if (!sent) {
			String error = api.isWXAppInstalled() ? ("login".equals(source) ? "登录失败" : "分享失败") : "请先安装微信";
			ToastUtil.showShortToast(this, error);
			if (respListener != null) {
				respListener.OnShareError(error);
			}
		}
		// The response arrives in a new start of this activity.
		finish();
	}

	private boolean share() {
		WXMediaMessage msg;
		Bitmap thumb = SNSUtil.IMG_THUMB;
		if ("share_img".equals(source)) {
			// 只分享图片
			if (thumb == null) {
				return false;
			}
			msg = new WXMediaMessage(new WXImageObject(thumb));
		} else {
			// 分享网页
			WXWebpageObject web = new WXWebpageObject();
			web.webpageUrl = SNSUtil.SHARE_URL;
			msg = new WXMediaMessage(web);
			msg.title = SNSUtil.SHARE_TITLE;
			String summary = SNSUtil.SHARE_QQ_SUMMARY;
			// WeChat rejects a description over 1024 characters.
			msg.description = summary != null && summary.length() > 1024 ? summary.substring(0, 1024) : summary;
			if (thumb == null) {
				thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			}
		}
		if (thumb != null) {
			msg.thumbData = thumbBytes(thumb);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "share" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SNSUtil.SNS_SHARE_TYPE == SNSUtil.SNS_WX_FRIEND_CIRCLE
				? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}

	/**
	 * Thumbnail as JPEG bytes, scaled down so it stays under WeChat's 32 KB limit.
	 */
	private byte[] thumbBytes(Bitmap bitmap) {
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
		if (scaled != bitmap) {
			scaled.recycle();
		}
		return out.toByteArray();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.d("MIDALOR", TAG + ">>>onResp, type = " + resp.getType() + ";errCode = " + resp.errCode);
		if (respListener != null) {
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					// The code is exchanged for the access token by the listener.
					respListener.onLoginCompleted(1, ((SendAuth.Resp) resp).code);
				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					respListener.OnShareError("登录取消");
				} else {
					respListener.OnShareError("登录失败");
				}
			} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					respListener.onShareCompleted(SNSUtil.SNS_SHARE_TYPE);
				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					respListener.OnShareCancel();
				} else {
					respListener.OnShareError("分享失败");
				}
			}
		}
		finish();
	}
}
