/*
 * Plain mutable record for one file entry, holding its name, a size kept as a double, and whether
 * it is a directory.
 */
package app.model;

public class FileInfo {
    private String name;      // 文件名
    private double length;    // 文件长度/大小
    private boolean directory;//是否是目录

    public FileInfo() {
    }

    public double getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Fills all three fields at once; the isDirectory argument becomes the directory field that
     * isDirectory() returns.
     */
    public FileInfo(String name, double length, boolean isDirectory) {
        this.name = name;
        this.length = length;
        this.directory = isDirectory;
    }
}
