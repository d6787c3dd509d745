/*
 * Writes text lines to a UTF-8 file, creating its directory first. The call order is open, any
 * number of println, then close. append decides whether open keeps the existing content or
 * truncates it.
 */
package cn.com.pelberio.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * 类描述：文本文件写入(UTF-8)，目录不存在时自动创建
 */
public class TextFileMaker {

    private String dirName;
    private String fileName;
    //是否追加到文件末尾
    private boolean append;
    private PrintWriter writer;

    public TextFileMaker(String dirName, String fileName, boolean append) {
        this.dirName = dirName;
        this.fileName = fileName;
        this.append = append;
    }

    public void open() throws IOException {
        File dir = new File(dirName);
        // Creates missing parent directories too; an IOException is thrown only when they still
        // can't be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dirName);
        }
        // With append false an existing file is emptied on open.
        writer = new PrintWriter(new OutputStreamWriter(
                new FileOutputStream(new File(dir, fileName), append), "UTF-8"));
    }

    public void println(String line) {
        // PrintWriter does not throw on write errors; a failed write goes unreported here, and
        // calling println before open throws NullPointerException.
        writer.println(line);
    }

    public void close() {
        if (writer != null) {
            // Output is buffered, so lines may not reach the file until this flush or close.
            writer.flush();
            writer.close();
            // Cleared so a repeated close does nothing.
            writer = null;
        }
    }
}
