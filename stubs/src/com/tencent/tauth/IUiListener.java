// Stand-in for the QQ connect SDK's IUiListener (result of a QQ sign-in, user-info or share request).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
