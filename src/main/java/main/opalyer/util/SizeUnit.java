package main.opalyer.util;

/**
 * Units for byte counts, each with its size in bytes and its label.
 */
public class SizeUnit {

    public enum Unit {
        B(1L, "B"),
        KB(1024L, "KB"),
        /**
         * Binary steps of 1024: MB is 1,048,576 bytes and GB is 1,073,741,824.
         */
        MB(1024L * 1024L, "MB"),
        GB(1024L * 1024L * 1024L, "GB");

        public final long bytes;
        public final String label;

        Unit(long bytes, String label) {
            this.bytes = bytes;
            this.label = label;
        }
    }
}
