package com.cmcc.cmrcs.android.ui.utils;

/**
 * Linear equations A x = b by Gaussian elimination: the augmented matrix [A | b], brought to row echelon form,
 * its rank, and the solution by back substitution.
 */
public class YYCalculationEquations {

    /**
     * Values below this are treated as zero, both when choosing pivots and when counting rank.
     */
    private static final double EPS = 1e-10;

    /** The augmented matrix [A | b]. */
    public static double[][] transferMatrix(double[][] a, double[] b) {
        // Rows keep their own lengths; b needs at least one entry per row of a.
        double[][] m = new double[a.length][];
        for (int i = 0; i < a.length; i++) {
            m[i] = new double[a[i].length + 1];
            System.arraycopy(a[i], 0, m[i], 0, a[i].length);
            m[i][a[i].length] = b[i];
        }
        return m;
    }

    /** Row echelon form of an augmented matrix (partial pivoting); the given matrix is left as it is. */
    public static double[][] mathDeterminantCalculation(double[][] matrix) {
        double[][] m = new double[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            m[i] = matrix[i].clone();
        }
        // The last column is b, so it is never a pivot column. An empty matrix yields 0 columns
        // and is returned as it is.
        int cols = m.length == 0 ? 0 : m[0].length - 1;
        int row = 0;
        for (int col = 0; col < cols && row < m.length; col++) {
            // The largest magnitude in the column is picked as pivot, which limits rounding error
            // from dividing by small numbers.
            int pivot = row;
            for (int r = row + 1; r < m.length; r++) {
                if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) {
                    pivot = r;
                }
            }
            // A column with no usable pivot is skipped and the row stays. Later columns pivot on
            // it, and the rank ends up below the column count.
            if (Math.abs(m[pivot][col]) < EPS) {
                continue;
            }
            double[] t = m[row];
            m[row] = m[pivot];
            m[pivot] = t;
            for (int r = row + 1; r < m.length; r++) {
                double f = m[r][col] / m[row][col];
                // Columns left of col are already zero below row, so elimination starts at col and
                // runs through b.
                for (int c = col; c <= cols; c++) {
                    m[r][c] -= f * m[row][c];
                }
            }
            row++;
        }
        return m;
    }

    /** The rank of the coefficient part of an echelon matrix: its rows with a non-zero coefficient. */
    public static int effectiveMatrix(double[][] echelon) {
        // A row whose coefficients are all zero is not counted, even with a non-zero b. Such a row
        // (0 = b) means the system has no solution.
        int rank = 0;
        for (double[] r : echelon) {
            for (int c = 0; c < r.length - 1; c++) {
                if (Math.abs(r[c]) > EPS) {
                    rank++;
                    break;
                }
            }
        }
        return rank;
    }

    /** The unknowns of a square system in echelon form of full rank, by back substitution. */
    public static double[] calculationResult(double[][] echelon) {
        // This expects n rows of n + 1 columns and a non-zero diagonal; a zero pivot yields
        // Infinity or NaN. Example: [[2, 1 | 5], [0, 3 | 6]] gives x2 = 2, then x1 = (5 - 1*2) / 2
        // = 1.5.
        int n = echelon.length;
        double[] x = new double[n];
        for (int i = n - 1; i >= 0; i--) {
            double s = echelon[i][n];
            for (int j = i + 1; j < n; j++) {
                s -= echelon[i][j] * x[j];
            }
            x[i] = s / echelon[i][i];
        }
        return x;
    }
}
