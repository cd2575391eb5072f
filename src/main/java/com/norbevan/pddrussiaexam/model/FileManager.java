package com.norbevan.pddrussiaexam.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores objects with Java serialization in the app's private file storage; every failure is
 * printed and swallowed.
 */
public class FileManager {
	
	/** Путь к файлу, хранящему статистику билетов */
	public static String STATISTIC_DATA_SAVE_PATH = "statistic";
	
	/**
	 * Cохранение объекта в файл  
	 */
    public static void saveObject(Context context, String path, Object o){
    	// A failed write leaves no signal to the caller, and the file may be partly written.
    	try (FileOutputStream fos = context.openFileOutput(path, Context.MODE_PRIVATE)){
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(o);
			os.close();
    	}catch (Exception ex){
			ex.printStackTrace();
    	}
    }
    
    /**
     * Загрузка объекта из файла, {@code defaul} используется если файл не удалось прочитать
     * @param path путь
     * @param defaul по-умолчанию
     * @return объект
     */
    public static Object loadObject(Context context, String path, Object defaul){
    	// Any failure, including a missing file, a class mismatch or a corrupt stream, yields
    	// defaul instead of an exception.
    	Object o;
    	try (FileInputStream fis = context.openFileInput(path)){
			ObjectInputStream is = new ObjectInputStream(fis);
			o = is.readObject();
			is.close();
    	}catch (Exception ex){
			ex.printStackTrace();
			o = defaul;
    	}
    	return o;
    }
}
