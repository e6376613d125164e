/*
 * Writes a file or a whole directory tree into one zip archive. Both ZipFolder overloads open a
 * ZipOutputStream, split the source into its parent path and its name, and pass these to the
 * recursive ZipFiles. ZipFiles copies each regular file into its own entry, and writes a bare
 * directory entry only for a folder with no children. Each entry is named by the file's own name
 * alone: for /a/logs holding sub/y.txt, ZipFiles("/a/", "logs") recurses to ZipFiles("/a/logs/",
 * "sub") and then to ZipFiles("/a/logs/sub/", "y.txt"), which writes the entry "y.txt".
 */
package com.drateren.newmtrader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtil {

    /**
     * 要注意源文件的路径切勿多加了"/"
     *
     * @param sourceFilePath 源文件夹路径
     * @param zipFilePath    生成压缩文件存放路径
     */
    public static void ZipFolder(String sourceFilePath, String zipFilePath)
            throws Exception {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
                zipFilePath));
        try {
            File sourceFile = new File(sourceFilePath);
            LogUtils.i("---->" + sourceFile.getParent() + "===" + sourceFile.getAbsolutePath());
            ZipFiles(sourceFile.getParent() + File.separator, sourceFile.getName()
                    , zos);
            // finish completes the archive. The close in finally still releases the output file
            // when ZipFiles throws partway, which can leave an incomplete archive on disk.
            zos.finish();
        } finally {
            zos.close();
        }
    }

    public static void ZipFolder(File sourceFile, String targetPath) throws Exception {
        // The archive path is <targetPath>/<source name>.zip, and an existing file there is
        // deleted and created again. If any create or delete fails, the method returns normally
        // without writing anything.
        File zipFile = new File(targetPath + "/" + sourceFile.getName() + ".zip");
        if (!zipFile.exists()) {
            boolean isSuccess = zipFile.createNewFile();
            if (!isSuccess) {
                return;
            }
        } else {
            boolean isSuccess = zipFile.delete();
            if (!isSuccess) {
                return;
            }
            isSuccess = zipFile.createNewFile();
            if (!isSuccess) {
                return;
            }
        }
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            LogUtils.i("---->" + sourceFile.getParent() + "===" + sourceFile.getAbsolutePath());
            ZipFiles(sourceFile.getParent() + File.separator, sourceFile.getName()
                    , zos);
            zos.finish();
        } finally {
            zos.close();
        }
    }

    /**
     * 压缩文件和文件夹
     * @param folderString
     * @param fileString
     * @param zipOutputSteam
     * @throws Exception
     */
    private static void ZipFiles(String folderString, String fileString,
                                 ZipOutputStream zipOutputSteam) throws Exception {
        LogUtils.i("folderString:" + folderString + "\nfileString:" + fileString + "\n==========================");
        if (zipOutputSteam == null)
            return;
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                // Data is copied in 4096-byte chunks. closeEntry must run before the next
                // putNextEntry, and the input stream is closed in finally even when a write
                // throws.
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
                zipOutputSteam.closeEntry();
            } finally {
                inputStream.close();
            }
        } else {
            // 文件夹
            String fileList[] = file.list();
            // 没有子文件和压缩
            if (fileList.length <= 0) {
                // A folder with no children still gets an entry, and its name ends in the
                // separator so that it reads as a directory.
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            // 子文件和压缩
            for (int i = 0; i < fileList.length; i++) {
                ZipFiles(folderString + fileString + "/", fileList[i], zipOutputSteam);
            }
        }
    }

}
