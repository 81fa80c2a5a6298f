/*
 * A 3×3 float matrix held row-major, used for scale-and-translate transforms. copy and toArray
 * return fresh arrays, so editing them leaves this matrix unchanged, while multiply and setValues
 * change it in place.
 */
package app.util.misc;

public class Matrix3 {
    /**
     * Entry at row r, column c sits at r*3+c, so indices 2 and 5 hold the x and y translation.
     */
    private final float[] values = new float[9];

    /**
     * Leaves all nine entries zero, not the identity.
     */
    public Matrix3() {
    }

    public Matrix3 copy() {
        return new Matrix3(toArray());
    }

    public float[] toArray() {
        float[] mat = new float[9];
        System.arraycopy(values, 0, mat, 0, 9);
        return mat;
    }

    /**
     * @return 这个矩阵的逆矩阵（仅适用于只含缩放和平移的矩阵）
     */
    public Matrix3 inverse() {
        // Ignores entries 1 and 3. Example: scale 2, translate 10 gives 0.5 and -5, turning x' =
        // 2x + 10 back into x. A zero scale yields infinite entries, not an exception.
        float[] mat = copy().toArray();
        float sx = mat[0];
        float sy = mat[4];
        mat[0] = 1 / sx * 1;
        mat[1] = 0;
        mat[2] = values[2] / sx * -1;
        mat[3] = 0;
        mat[4] = 1 / sy * 1;
        mat[5] = values[5] / sy * -1;
        mat[6] = 0;
        mat[7] = 0;
        mat[8] = 1;
        return new Matrix3(mat);
    }

    /**
     * 乘以一个3*3的矩阵
     *
     * @param m 矩阵
     */
    public void multiply(Matrix3 m) {
        // Computes this = this × m; both operands are copied first, so m may be this itself.
        float[] ma = copy().toArray();
        float[] mb = m.copy().toArray();
        values[0] = ma[0] * mb[0] + ma[1] * mb[3] + ma[2] * mb[6];
        values[1] = ma[0] * mb[1] + ma[1] * mb[4] + ma[2] * mb[7];
        values[2] = ma[0] * mb[2] + ma[1] * mb[5] + ma[2] * mb[8];
        values[3] = ma[3] * mb[0] + ma[4] * mb[3] + ma[5] * mb[6];
        values[4] = ma[3] * mb[1] + ma[4] * mb[4] + ma[5] * mb[7];
        values[5] = ma[3] * mb[2] + ma[4] * mb[5] + ma[5] * mb[8];
        values[6] = ma[6] * mb[0] + ma[7] * mb[3] + ma[8] * mb[6];
        values[7] = ma[6] * mb[1] + ma[7] * mb[4] + ma[8] * mb[7];
        values[8] = ma[6] * mb[2] + ma[7] * mb[5] + ma[8] * mb[8];
    }

    /**
     * 打印 3*3 矩阵
     */
    public void print() {
        System.out.println("data--->" + values[0] + "  " + values[1] + "  " + values[2]);
        System.out.println("              " + values[3] + "  " + values[4] + "  " + values[5]);
        System.out.println("              " + values[6] + "  " + values[7] + "  " + values[8]);
    }

    /**
     * Copies mat.length entries: fewer than nine leaves the rest unchanged, more throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setValues(float mat[]) {
        int len = mat.length;
        for (int i = 0; i < len; i++) {
            values[i] = mat[i];
        }
    }

    public Matrix3(float mat[]) {
        this();
        setValues(mat);
    }
}
