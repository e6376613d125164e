/*
 * Reads and writes files in the app's private files directory through Context's file APIs. Every
 * method that takes a context uses BaseApp.getInstance() when that context is null. The text
 * writes encode the string and go through the four-argument writeBytes, and read decodes whatever
 * readBytes returns. I/O failures are printed and reported as false or null rather than thrown.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;

import com.drateren.newmtrader.appbase.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class InternalStorageUtil {

    /**
     * 往内部存储中追加文件信息
     * @param mContext 上下文
     * @param fileName 文件名
     * @param str 文本内容
     * @return 是否成功
     */
    public static boolean append(Context mContext, String fileName, String str) {

        /** 对内部存储中文件（私有）写入文件，文件格式为*.*，data不能省略 **/

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        // getBytes uses the platform default charset, which on Android is UTF-8, so it matches the
        // decoding in read.
        return writeBytes(mContext, fileName, str.getBytes(),true);
    }

    /**
     * 往内部存储中写入文件信息
     * @param mContext 上下文
     * @param fileName 文件名
     * @param str 文本内容
     * @return 是否成功
     */
    public static boolean write(Context mContext, String fileName, String str){


        /** 对内部存储中文件（私有）写入文件，文件格式为*.*，data不能省略 **/

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        // Passes false for append, so any existing content of the file is replaced.
        return writeBytes(mContext, fileName, str.getBytes(), false);
    }

    /**
     * 往内部存储中写入字节数组
     * @param mContext 上下文
     * @param fileName 文件名
     * @param buffer 字节数组
     * @return 是否成功
     */
    public static boolean writeBytes(Context mContext, String fileName, byte[] buffer) {
        // A null context is already replaced here, and the four-argument overload then overwrites
        // the file.
        return writeBytes(mContext == null ? BaseApp.getInstance() : mContext, fileName, buffer, false);
    }

    /**
     * 往内部存储中写入字节数组
     * @param mContext 上下文
     * @param fileName 文件名
     * @param buffer 字节数组
     * @param isAppend 是否是追加
     * @return 是否成功
     */
    public static boolean writeBytes(Context mContext, String fileName, byte[] buffer, boolean isAppend) {

        /** 对内部存储中文件（私有）写入文件，文件格式为*.*，data不能省略 **/

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        FileOutputStream output = null;
        boolean isSuccess = false;

        try {

            if(isAppend){

                /**
                 * MODE_PRIVATE:该文件只有自己用户程序可以访问
                 * MODE_APPEND：检查文件是否存在，存在就往文件追加内容。否则就创建新文件
                 */

                output = mContext.openFileOutput(fileName, Context.MODE_APPEND);

            }else{

                // MODE_PRIVATE truncates an existing file, so this branch replaces the file's
                // whole content.
                output = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);// 输出流

            }

            output.write(buffer);

            // Set only after the whole buffer has been written. A later failure in close is
            // printed but does not change the true result.
            isSuccess = true;

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            if (output != null) {

                try {

                    output.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isSuccess;
    }

    /**
     * 读取存储在内部存储中的文件信息
     * @param mContext 上下文
     * @param fileName 文件名
     * @return 文本内容
     */
    public static String read(Context mContext, String fileName){

        /** 对内部存储中文件（私有）读取文件，文件格式为*.*，data不能省略 **/

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        byte[] buffer = readBytes(mContext, fileName);

        // A file that is missing or cannot be opened yields null here. An empty file is different:
        // it reads as an empty string.
        if (buffer == null) {
            return null;
        }

        String backBuffer = null;

        try {

            backBuffer = new String(buffer, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return backBuffer;
    }

    /**
     * 读取存储在内部存储中的字节信息
     * @param mContext 上下文
     * @param fileName 文件名
     * @return 字节数组
     */
    public static byte[] readBytes(Context mContext, String fileName) {

        /** 对内部存储中文件（私有）读取文件，文件格式为*.*，data不能省略 **/

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        FileInputStream input = null;// 输入流
        byte buffer[] = null;

        try {

            input = mContext.openFileInput(fileName);

            // The buffer is sized from available() and filled by a single read. If read throws,
            // the array that was already allocated is still returned.
            buffer = new byte[input.available()];

            input.read(buffer);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            if (input != null) {

                try {

                    input.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buffer;
    }

    /**
     * 清楚内部存储中的所有文件信息
     * @param mContext 上下文
     * @return 是否成功
     */
    public static boolean clear(Context mContext) {

        /** 对内部存储中文件（私有）数据清空，data不能省略 **/

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        String files[] = mContext.fileList();// 获取/data/data/包名/files目录中文件列表

        boolean isDone = true;

        // Deletes every file listed in the files directory and carries on after a failed delete.
        // The result is false if any delete failed, and true for an empty directory.
        for (int i = 0; i < files.length; i++) {

            boolean isSuccess = mContext.deleteFile(files[i]);

            if (!isSuccess) {

                isDone = false;

            }
        }

        return isDone;
    }

    /**
     * 删除内部存储中的文件
     * @param mContext 上下文
     * @param fileName 文件名
     * @return 是否成功
     */
    public static boolean delete(Context mContext, String fileName) {

        /** 对内部存储中文件（私有）删除文件，文件格式为*.*，data不能省略 **/

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        // Returns false when the file does not exist or cannot be removed.
        return mContext.deleteFile(fileName);

    }

    /**
     * 获取内部存储目录的绝对路径
     * @param mContext 上下文
     * @return 存储目录的绝对路径
     */
    public static String getFileDir(Context mContext) {

        if(mContext == null){

            mContext = BaseApp.getInstance();

        }

        return mContext.getFilesDir().getAbsolutePath();

    }

    /**
     * 判断该文件是否存在
     * @param fileName 文件名
     * @return 是否存在
     */
    public static boolean isFileExists(String fileName){

        // Always resolves the directory through BaseApp.getInstance(), because getFileDir is
        // passed null, and joins the file name with "/".
        File file = new File((getFileDir(null))+"/"+fileName);
        if (file.exists()) {
            return true;
        }else {
            return false;
        }

    }

}
