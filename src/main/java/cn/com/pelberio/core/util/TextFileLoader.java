/*
 * Reads a text file one line at a time. The call order is open, then readLine until it returns
 * null, then close. open defaults to UTF-8, and the reader is only set by open, so readLine before
 * open throws NullPointerException.
 */
package cn.com.pelberio.core.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 类描述：文本文件按行读取，默认UTF-8
 */
public class TextFileLoader {

    private String fileName;
    /**
     * null until open succeeds and again after close.
     */
    private BufferedReader reader;

    public TextFileLoader(String fileName) {
        this.fileName = fileName;
    }

    public void open() throws UnsupportedEncodingException, FileNotFoundException {
        open("UTF-8");
    }

    public void open(String charsetName) throws UnsupportedEncodingException, FileNotFoundException {
        // Throws FileNotFoundException if the file can't be opened and
        // UnsupportedEncodingException for an unknown charset name.
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charsetName));
    }

    /**
     * 读取一行，文件结束时返回null
     */
    public String readLine() throws IOException {
        // Returns the line without its terminator.
        return reader.readLine();
    }

    public void close() {
        // The null check makes a second close, or a close without open, do nothing.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                Log4jUtils.error(TextFileLoader.class.getSimpleName(), "关闭文件错误：" + e.getMessage());
            }
            // Cleared even if close failed, so the loader can be opened again.
            reader = null;
        }
    }
}
