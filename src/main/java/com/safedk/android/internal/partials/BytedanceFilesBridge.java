/*
 * Wraps the creation of file streams and the lookup of a stream's file descriptor. Each method
 * writes a debug log line, performs the real java.io call and then passes the path, stream or
 * descriptor to CreativeInfoManager.a, tagged with the package name held in companyName. Only
 * fileOutputStreamCtor returns what that call gives back; the other two return their own stream or
 * descriptor.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BytedanceFilesBridge {
    /**
     * This package name is the first argument of every report in this class.
     */
    static String companyName = "com.bytedance.sdk.openadsdk";

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        // The log text names this method by its JVM type descriptor, so log lines can be matched
        // to the exact overload.
        Logger.d("BytedanceFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BytedanceFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The caller receives whatever CreativeInfoManager.a returns, which is not necessarily
            // the stream built on the line above.
            return CreativeInfoManager.a(companyName, file.getPath(), fileOutputStream);


    }
    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("BytedanceFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BytedanceFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");
        FileInputStream fileInputStream = new FileInputStream(path);
            // The return value is ignored here, so the caller always gets the stream that was just
            // opened.
            CreativeInfoManager.a(companyName, fileInputStream, path);
            return fileInputStream;
    }
    public static FileDescriptor fileInputStreamGetFD(FileInputStream targetInstance) throws IOException {
            Logger.d("BytedanceFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BytedanceFilesBridge;->fileInputStreamGetFD(Ljava/io/FileInputStream;)Ljava/io/FileDescriptor;");
            FileDescriptor fileDescriptor = targetInstance.getFD();
            // The descriptor is reported only after getFD succeeds; if getFD throws IOException,
            // nothing is reported.
            CreativeInfoManager.a(companyName, targetInstance, fileDescriptor);
            return fileDescriptor;
    }
}
