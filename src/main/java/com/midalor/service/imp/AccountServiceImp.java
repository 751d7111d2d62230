/*
 * Persists one object with Java serialization at a fixed file path. serialize overwrites the file,
 * unserialize reads it back, and remove deletes it and clears the cached account.
 */
package com.midalor.service.imp;

import com.midalor.constant.Preference;
import com.midalor.service.AccountService;
import com.midalor.util.FUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AccountServiceImp implements AccountService{

	
	@Override
	public boolean serialize(Object obj) {
		File file;
		String path = "/data/data/com.midalor/seria";
		file = new File(path);
		if(file.exists()&&file.isFile()){
			file.delete();
		}
		
		try {
			// A failure here is only printed; opening the stream below then decides the result.
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			ObjectOutputStream oo = new ObjectOutputStream(fos);
			oo.writeObject(obj);
			oo.close();
			// True only once writeObject and close both succeed; any exception falls through to
			// false.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(fos);
		}
		
		return false;
	}

	@Override
	public <T> T unserialize() {
		File file ;
		String path = "/data/data/com.midalor/seria";
		file = new File(path);
		
		Object o = null;
		
		// A missing file, or a directory at the path, yields null.
		if(!file.exists()||(!file.isFile()))return  (T) o;
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ObjectInputStream oo = new ObjectInputStream(fis);
			o =  oo.readObject();
			oo.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FUtils.closeQuietly(fis);
		}
		
		// Unchecked cast: a stored object of another type fails with ClassCastException at the
		// caller's assignment.
		return (T)o;
	}

	@Override
	public boolean remove() {
		try{
			File file;
			file = new File("/data/data/com.midalor/seria");
			
			if(file.exists()&&file.isFile()){
				file.delete();
			}	
			// An exception here, for example from a null cached account, returns false even though
			// the file is already deleted.
			Preference.acc.cleaner();
			return true;
			
		}catch(Exception e){
			e.printStackTrace();
			try {
				return false;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return false;
	
	}

}
