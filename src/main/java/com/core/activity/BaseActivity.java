/*
 * Base activity that registers itself as the shared SystemInfo's UI service on creation, fills
 * annotated fields after every setContentView, and hands callbacks to a Handler bound to the
 * thread that built the activity. doExt queues a Messager whose code selects the branch. Most
 * codes reflectively invoke the public method named by its callback. runUIFunc queues a method
 * name and optional argument under code -100. A DOWN_LOGINOUT code calls exitLogin.
 */
package com.core.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.core.communication.http.spi.AUtils;
import com.core.communication.http.spi.CallService;
import com.core.communication.http.spi.ConfigManager;
import com.core.communication.http.spi.Messager;
import com.core.communication.http.spi.NetService;
import com.core.communication.http.spi.SystemInfo;
import com.core.constant.Constant;
import com.core.inject.InjectService;
import com.core.inject.InjectView;
import com.core.util.AKey;
import com.core.util.FieldCache;
import com.core.util.ViewUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements CallService{
	private static final String TAG = "BaseActivity";
	/**关联的activity**/
	BaseActivity baseActivity;
	private int code = 0;
	private SystemInfo sys;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == AKey.DOWN_LOGINOUT) {
				try {
					exitLogin();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
				}
				return;
			}
			else if (msg.what == -100) { //按名称反射调用UI方法
				try {
					Object[] objs = (Object[]) msg.obj;
					if (objs.length == 1) {
						Method rmethod = baseActivity.getClass().getMethod(String.valueOf(objs[0]));
						rmethod.invoke(baseActivity);
					} else if (objs.length > 1) {
						Method rmethod = baseActivity.getClass().getMethod(String.valueOf(objs[0]),objs[1].getClass());
						rmethod.invoke(baseActivity, objs[1]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
				}
				return;
			} 
			// Every remaining code is treated as a Messager. Its callback must be a public method
			// taking one Messager. destory runs in finally even when lookup or invocation fails.
			Messager mgr = (Messager) msg.obj;
			Method method;
			String act = mgr.getActCallback();
			try {
				method = baseActivity.getClass().getMethod(act, Messager.class);
				method.invoke(baseActivity, mgr);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mgr.destory();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters here. The SystemInfo must be fetched before registration and before
		// the shared bean map is passed to AUtils.setObject. init then runs last.
		sys = ConfigManager.getCm().getSystemInfo();
		baseActivity = this;
		sys.addUIService(baseActivity);
		AUtils.setObject(baseActivity, sys.getBeaner());
		init();
	}
	public abstract void exitLogin();
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injectFields();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectFields();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectFields();
	}

	private void init() {
		// A zero width means the screen has not been measured yet, so measurement happens only on
		// the first activity created in the process.
		if (Constant.width == 0) {
			ViewUtil.screenSize(this);
			ViewUtil.getDeviceRealHeight(Constant.CONTEXT);
		}
	}

	@Override
	public void doExt(Messager mgr) {
		// add is called here, and destory is called after the callback in handleMessage.
		mgr.add();
		Message msg = handler.obtainMessage();
		msg.what = mgr.getCode();
		msg.obj = mgr;
		handler.sendMessage(msg);
	}

	/**
	 * 运行UI空间handler方法
	 * 
	 * @param methodName
	 * @param params
	 */
	public void runUIFunc(String methodName, Object params) {
		Message msg = handler.obtainMessage();
		if (params == null) {
			msg.obj = new Object[] { methodName };
		} else {
			msg.obj = new Object[] { methodName, params };
		}
		msg.what = -100;
		handler.sendMessage(msg);
	}

	public  void register(int code) {
		this.code = code;
	};

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public void shrowInfo(String info) {
		if (TextUtils.isEmpty(info)) {
			Toast.makeText(this, "数据请求异常!", Toast.LENGTH_LONG).show();;
		} else {
			Toast.makeText(this, info, Toast.LENGTH_LONG).show();;
		}
	}

	@Override
	public void shrowError(Map<String, Object> res) {
	}

	@Override
	public void showOfflineNoty(String noty) {
		
	}
	

	/**
	 * 注入带有InjectView或InjectService注解的字段
	 */
	public void injectFields() {
		Map<String, Object> m = ConfigManager.getCm().getSystemInfo().getBeaner();
		// An InjectView id of zero or less is skipped. An InjectService field is set to whatever
		// the bean map holds under AUtils.getKey of the field name, which is null if the key is
		// absent. A failure on one field does not stop the others.
		for (Field fd : FieldCache.getFields(this.getClass())) {
			try {
				if (fd.isAnnotationPresent(InjectView.class)) {
					InjectView inject = fd.getAnnotation(InjectView.class);
					int id = inject.id();
					if (id > 0) {
						fd.setAccessible(true);
						fd.set(this, this.findViewById(id));
					}
				} else if (fd.isAnnotationPresent(InjectService.class)) {
					String name = fd.getName();
					fd.setAccessible(true);
					fd.set(this, m.get(AUtils.getKey(name)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removal happens only while this activity is still the registered UI service, so another
		// activity's registration is left in place.
		if(getSysInfo().getUIService() == this){
			getSysInfo().removeUIService(this);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(getSysInfo().getUIService() == this){
			getSysInfo().removeUIService(this);
		}
	}
	@Override
	public void finish(){
		super.finish();
		if(getSysInfo().getUIService() == this){
			getSysInfo().removeUIService(this);
		}
	}

	public SystemInfo getSysInfo() {
		return sys;
	}
	

	public NetService getNetService() {
		return ConfigManager.getCm().getNetService();
	}

}
