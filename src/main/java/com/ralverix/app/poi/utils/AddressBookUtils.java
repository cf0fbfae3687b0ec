/*
 * Saves one name and mobile number as a new device contact through the contacts content provider,
 * and skips numbers the provider already matches. addToContactBook asks isPhoneExist first. It
 * then inserts an empty raw contact to get its id, and adds a name data row and a mobile phone
 * data row that both point at that id. Exceptions are caught, logged and shown as a toast, so
 * callers never see a failure.
 */
package com.ralverix.app.poi.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.ralverix.app.lib.utils.ToastUtil;

public class AddressBookUtils {

    /**
     * Prepended to every saved given name, so "Li" is stored as "VMS-Li".
     */
    private static String PRE = "VMS-";
    private static String TAG = "zoomself";

    public static void addToContactBook(Context mContext,String name, String phone) {
        try {
            Log.e(TAG, "---接收到--- 姓名="+name+" 手机号="+phone);
            //重复手机号，忽略
            if (isPhoneExist(mContext,phone)) {
                Log.e(TAG, "手机号已存在");
                return;
            }
            //名字前加前缀
            name = PRE + name;
            // One ContentValues object is reused: empty for the raw contact insert, then filled
            // for the name row, then cleared and refilled for the phone row.
            ContentValues values = new ContentValues();
            //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
            Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
            ContentResolver mContentResolver = mContext.getContentResolver();
            // parseId takes the numeric last segment of the returned row URI; a null result makes
            // it throw, and the catch below reports that.
            long rawContactId = ContentUris.parseId(mContentResolver.insert(rawContactUri, values));
            Uri uri = Uri.parse("content://com.android.contacts/data");
            //往上一步获取的id那一行新增联系人姓名
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            mContentResolver.insert(uri, values);
            values.clear();
            Log.e(TAG, "保存姓名成功");
            //往新的一行插入 联系人手机号
            values.clear();
            // The phone row carries the same rawContactId, so the name and the number end up in
            // one contact, with the number typed as mobile.
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            mContext.getContentResolver().insert(uri, values);//这就是保存了一条记录，一个联系人
            Log.e(TAG, "保存手机号成功");
        } catch (Exception ex) {
            Log.i(TAG, "保存到通讯报错:  e = " + ex.getMessage());
            ex.printStackTrace();
            ToastUtil.showShort(ex.getMessage());
        }
    }

    private static boolean isPhoneExist(Context mContext,String phoneNum) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // The number is appended raw to the filter path, and any returned row counts as a
            // match.
            Uri uri = Uri.parse("content://com.android.contacts/data/phones" +
                    "/filter/" + phoneNum);
            cursor = mContext.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (!cursor.moveToFirst()) {
                isExist = false;
            } else {
                isExist = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "权限未申请");
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isExist;
    }

}
