/*
 * Records, lists and removes pay entries in the payInfo table, keyed by openId and trade. Each
 * method fetches the database again from DBaseHelper. insert and both deletes close it afterwards,
 * so the next call reopens it, while query leaves it open.
 */
package com.quanora.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanora.model.YYBPayInfo;

import java.util.ArrayList;

public class PayInfoDao {
	
	private DBaseHelper dBaseHelper;
	
    private SQLiteDatabase dataBase;
    public PayInfoDao(Context ctx) {

        dBaseHelper = new DBaseHelper(ctx);
        // Opening here makes DBaseHelper create the table up front; later methods still fetch
        // their own handle.
        dataBase =  dBaseHelper.getWritableDatabase();
    }

	public long insert(String openId,String trade,String zoneId){
		
	    dataBase =  dBaseHelper.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		
		cv.put("openId", openId);
		cv.put("trade", trade);
		cv.put("zoneId", zoneId);

		// insert returns the new row id, or -1 when the row could not be written.
		long result = dataBase.insert(DBaseHelper.TABLE,
				null, cv);
		dataBase.close();
		HLog.e("tag3","增加订单信息:"+"\topenId:"+openId+"\ttrade"+trade);
		return result;
	}


    public ArrayList<YYBPayInfo> query(String openId){
        ArrayList<YYBPayInfo> arrayList = new ArrayList<YYBPayInfo>();
        dataBase =  dBaseHelper.getReadableDatabase();
		
		Cursor cursor = dataBase.query(DBaseHelper.TABLE,null,
				"openId=?", new String[]{openId},null,null,null);
		// An openId with no rows skips the loop and returns an empty list, never null.
		if(cursor!=null && cursor.getCount()>0){
			while (cursor.moveToNext()){
                YYBPayInfo info = new YYBPayInfo();
                // Only openId and zoneId are copied into each YYBPayInfo; the trade column is not
                // read here.
                info.setOpenid(cursor.getString(cursor.getColumnIndex("openId")));
                info.setZoneid(cursor.getString(cursor.getColumnIndex("zoneId")));
                arrayList.add(info);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
        return arrayList;
    }


    public void deleteAllByOpenId(String openId){
        dataBase =  dBaseHelper.getWritableDatabase();
        dataBase.delete(DBaseHelper.TABLE,"openId=?",new String[]{openId});
        HLog.e("tag3","删除用户:"+openId);
        dataBase.close();
    }

    public void deleteByTradeId(String trade){
        dataBase =  dBaseHelper.getWritableDatabase();
        dataBase.delete(DBaseHelper.TABLE,"trade=?",new String[]{trade});
        HLog.e("tag3","删除订单:"+trade);
        dataBase.close();
    }

}
