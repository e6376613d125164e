/*
 * Manages the app's log storage on disk. It lists log subdirectories of Global.LOGFILEPATH
 * newest-modified first, lists and deletes files in Global.LOGFILEPATH_ZIP, reads a text file back
 * as a Base64 string, and prunes Global.LOGFILEPATH to seven entries. Two comparators do the
 * ordering: FileModifyTimeCompare sorts by modification time, FileCompare by file name in
 * descending order.
 */
package com.drateren.newmtrader.utils;

import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.encrypt.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReadLogUtils {
    /**
     * Returns only subdirectories, not plain files, and an empty list when the log path does not
     * exist.
     */
    public static List<File> readLogList() {
        List<File> rootfileList = new ArrayList<>();
        String filepath = Global.LOGFILEPATH;
        File file = new File(filepath);
        if (!file.exists()) {
            return rootfileList;
        }
        rootfileList = Arrays.asList(file.listFiles());
        List<File> fileList = new ArrayList<>();
        LogUtils.i("ReadLogUtils...", "rootfileList:" + rootfileList.size() + "  filepath:" + filepath);
        for (int i = 0; i < rootfileList.size(); i++) {
            if (rootfileList.get(i).isDirectory()) {
                fileList.add(rootfileList.get(i));
            }
        }
        LogUtils.i("ReadLogUtils...", "dirList:" + fileList.size());
        // Newest modification time comes first, e.g. directories modified at 300, 100 and 200 come
        // out as 300, 200, 100.
        Collections.sort(fileList, new FileModifyTimeCompare());
        return fileList;
    }

    /**
     * 0-按照文件修改时间排序（最新修改文件排第一）
     */
    static class FileModifyTimeCompare implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            // Reduces the difference to its sign instead of casting the long to int, which could
            // overflow and flip the order for times far apart.
            long lastm1 = o1.lastModified() - o2.lastModified();
            if (lastm1 > 0) {
                return -1;
            } else if (lastm1 == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    //获取log压缩文件列表
    public static List<File> getZipLogFileList() {
        List<File> rootfileList = new ArrayList<>();
        String filepath = Global.LOGFILEPATH_ZIP;
        File file = new File(filepath);
        if (!file.exists()) {
            return rootfileList;
        }
        rootfileList = Arrays.asList(file.listFiles());
        List<File> fileList = new ArrayList<>();
        LogUtils.i("ReadLogUtils...UploadLog...", "rootfileList:" + rootfileList.size());
        // Walks the listing backwards, so the result is the reverse of listFiles() order with
        // subdirectories left out.
        for (int i = rootfileList.size() - 1; i >= 0; i--) {
            if (rootfileList.get(i).isFile()) {
                fileList.add(rootfileList.get(i));
                LogUtils.i("ReadLogUtils...UploadLog...zip...", "rootfileList:" + rootfileList.get(i).getName());
            }
        }
        return fileList;
    }

    //删除log压缩文件
    public static void deleteZipLogFile() {
        String filepath = Global.LOGFILEPATH_ZIP;
        File file = new File(filepath);
        if (!file.exists()) {
            return;
        }

        // Deletes every entry; File.delete() returns false for a non-empty subdirectory, and those
        // results are ignored.
        List<File> files = Arrays.asList(file.listFiles());
        if (files.isEmpty()) return;
        for (int i = 0; i < files.size(); i++) {
            files.get(i).delete();
        }
    }

    /**
     * Reads the file as text, takes its bytes in the platform default charset, and returns them as
     * Base64.
     */
    public static String readFileToString(String fileName) throws IOException {
        String content =  readFile( fileName );
        byte[] data = content.getBytes();
        String base64 = Base64.encode(data);

        return  base64;
    }

    private static String readFile(String fileName) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        String line = null;
        StringBuilder stringBuilder = new StringBuilder();
        // Every line, the last included, is followed by the system separator, so original line
        // endings are normalized and a non-empty file always ends with a separator.
        String ls = System.getProperty("line.separator");

        try {
            while((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(ls);
            }
            return stringBuilder.toString();
        }finally {
            // The reader is closed even when a read fails, and the IOException still reaches the
            // caller.
            reader.close();
        }
    }

    public static void deleteOldTraderLog(){
        try {
            if(Global.LOGFILEPATH==null){
                return;
            }
            File fileLog = new File(Global.LOGFILEPATH);
            File[] fiels = fileLog.listFiles();
            // Nothing is pruned until the folder holds at least seven entries in total.
            if (fiels != null && fiels.length >= 7) {
                List<File> fileList = Arrays.asList(fiels);

                List<File> listFuture = new ArrayList<>();
                List<File> listStock = new ArrayList<>();
                List<File> listChinaFuture = new ArrayList<>();
                List<File> listMF = new ArrayList<>();
                // Files are grouped by name prefix; names matching none of the four prefixes are
                // not deleted here, and "china_future_trade_" does not start with "future_trade_",
                // so those two groups stay apart.
                for (int i = 0; i < fileList.size(); i++) {
                    if(fileList.get(i).getName().startsWith("future_trade_")){
                        listFuture.add(fileList.get(i));
                    }else if(fileList.get(i).getName().startsWith("stock_trade_")){
                        listStock.add(fileList.get(i));
                    }else if(fileList.get(i).getName().startsWith("china_future_trade_")){
                        listChinaFuture.add(fileList.get(i));
                    }else if(fileList.get(i).getName().startsWith("market_future_")){
                        listMF.add(fileList.get(i));
                    }
                }
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(listFuture, new FileCompare());
                Collections.sort(listStock, new FileCompare());
                Collections.sort(listChinaFuture, new FileCompare());
                Collections.sort(listMF, new FileCompare());

                // After the descending name sort, indexes 0 to 6 survive: e.g. nine future_trade_
                // files lose the two whose names sort lowest.
                for (int i = 7; i < listFuture.size(); i++) {
                    listFuture.get(i).delete();
                }
                for (int i = 7; i < listStock.size(); i++) {
                    listStock.get(i).delete();
                }
                for (int i = 7; i < listChinaFuture.size(); i++) {
                    listChinaFuture.get(i).delete();
                }
                for (int i = 7; i < listMF.size(); i++) {
                    listMF.get(i).delete();
                }

            }
        }catch (Exception e){
            // Any exception stops the remaining deletions and is only printed.
            e.printStackTrace();
        }
    }

    public static void deleteOldTraderLog2(){
        try {
            if(Global.LOGFILEPATH==null){
                return;
            }
            File fileLog = new File(Global.LOGFILEPATH);
            File[] fiels = fileLog.listFiles();
            if (fiels != null && fiels.length >= 7) {
                List<File> fileList = Arrays.asList(fiels);
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

                // Unlike deleteOldTraderLog, every entry is ranked together regardless of prefix,
                // so subdirectories also count toward the seven and can be deleted when empty.
                if (fileList.size() > 7) {
                    // Arrays.asList is backed by the listFiles array, so this sort reorders that
                    // array in place.
                    Collections.sort(fileList, new FileCompare());
                    for (int i = 7; i < fileList.size(); i++) {
                        fileList.get(i).delete();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    static class FileCompare implements Comparator<File> {

        @Override
        public int compare(File arg1, File arg2) {
            // Reversed compareTo gives descending lexicographic order, e.g. "log_b" before
            // "log_a".
            return arg2.getName().compareTo(arg1.getName());
        }
    }
}
