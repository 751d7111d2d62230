/*
 * Request and response message: fromConvert parses a server JSON reply into the response map,
 * copies its header fields into typed properties and its body map into bodys. The getHeader and
 * getParamer accessors read those maps as strings and convert them through AUtils, while getList
 * and getObject convert body entries, by default under "list" and "obj". count is a use counter:
 * add raises it and destory clears the maps only when it reaches zero.
 */
package com.core.communication.http.spi;

import com.core.util.JSONHelper;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Messager implements Serializable{
	
	private static final long serialVersionUID = -8639881410928620018L;
	private static final String KEY_LIST="list";
	private static final String KEY_OBJ="obj";
	
	private int code;
	private String act="index";
	private String actCallback;
	private long time;
	private String service;
	private int responseCode;
	private String responseMsg;
	private String activity;
	/**
	 * Starts at 1 so a single destory releases the content; each add needs one more destory.
	 */
	private volatile int count=1;
	private Map<String,Object> bodys=new HashMap<String,Object>();
	private Map<String,Object> response=new HashMap<String,Object>();
	private List<File> files;//文件列表
	
	public Messager(){
		// Creation time in ms; fromConvert does not overwrite it.
		time=System.currentTimeMillis();
	}
	
	public void add(){
		count++;
	}
	
	public boolean fromConvert(String msg){
		try{
			response=JSONHelper.jsonObject2Map(new JSONObject(msg), null);
			// Missing keys become empty strings, so an absent actCallBack yields "" rather than
			// null and AConfig.doExt does not apply its index fallback.
			setAct(getHeaderString("act"));
			setActCallback(getHeaderString("actCallBack"));
			System.out.println("reciveMsg: >>>>>> "+getActCallback()+" >>> "+response);
			setCode(getHeaderInt("code"));
			setService(getHeaderString("service"));
			setActivity(getHeaderString("activity"));
			setResponseCode(getHeaderInt("responseCode"));
			setResponseMsg(getHeaderString("responseMsg"));
			if(response.containsKey("body")){
				Object obj=response.get("body");
				// A null, "null" or empty body leaves bodys as the empty map it was; any other
				// value must be a Map, or the cast throws and fromConvert returns false with the
				// header fields already set.
				if(obj==null||obj.equals("null")||obj.equals("")){
				}else{
					setBodys((Map<String, Object>)obj);
				}
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	public String toString(){
		return response.toString();
	}
	
	public boolean toConvert(){
		return true;
	}
	
	public float getHeaderFloat(String key){
		return AUtils.toFloat(getHeaderString(key));
	}
	
	public double getHeaderDouble(String key){
		return AUtils.toDouble(getHeaderString(key));
	}
	
	public int getHeaderInt(String key){
		return AUtils.toInt(getHeaderString(key));
	}
	
	public long getHeaderLong(String key){
		return AUtils.toLong(getHeaderString(key));
	}
	
	public String getHeaderString(String key){
		// A missing key or null value gives "", which the typed getters pass on to the AUtils
		// conversions.
		return response.get(key)!=null?response.get(key).toString():"";
	}
	
	public float getParamerFloat(String key){
		return AUtils.toFloat(getParamer(key));
	}
	
	public double getParamerDouble(String key){
		return AUtils.toDouble(getParamer(key));
	}
	
	public int getParamerInt(String key){
		return AUtils.toInt(getParamer(key));
	}
	
	public boolean getParamerBoolean(String key){
		return AUtils.toBoolean(getParamer(key));
	}
	
	public long getParamerLong(String key){
		return AUtils.toLong(getParamer(key));
	}
	
	public String getParamer(String key){
		String str="";
		try{
			// A missing key or null value returns ""; errors are printed and also return "".
			if(bodys.size()>0){
				if(bodys.containsKey(key)){
					Object o=bodys.get(key);
					if(o!=null){
						str=o.toString();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return str;
	}
	
	public void destory(){
		// Pre-decrement: with count 1 the first call clears; after one add (count 2) the first
		// call only lowers it to 1.
		if(--count<=0){
			bodys.clear();
			response.clear();
			if(this.files!=null){
				files.clear();
			}
		}
	}
	
	
	/**SETTER AND GETTER METHOD*/

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getActCallback() {
		return actCallback;
	}

	public void setActCallback(String actCallback) {
		this.actCallback = actCallback;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public Map<String, Object> getBodys() {
		return bodys;
	}

	public void setBodys(Map<String, Object> bodys) {
		this.bodys = bodys;
	}

	public List<File> getFiles() {
		return files;
	}

	public void setFiles(List<File> files) {
		this.files = files;
	}
	
	public <E>List<E> getList(Class<E> clazz){
		return getList(KEY_LIST, clazz);
	}
	
	public <E>List<E> getList(String key,Class<E> clazz){
		// A value that is not a List fails this cast with ClassCastException; a missing key passes
		// null to AUtils.toObjects.
		List<?> list=(List<E>)bodys.get(key);
		return AUtils.toObjects(clazz, list);
	}
	
	public <E> E getObject(Class<E> clazz){
		return getObject(KEY_OBJ,clazz);
	}
	
	public <E> E getObject(String key,Class<E> clazz){
		Object obj=bodys.get(key);
		return AUtils.toObject(clazz, obj);
	}
	
}
