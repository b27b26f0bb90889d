package oracle.dbtools.common.utils;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Stand-in for the host's Version: dot-separated numbers, compared number by number.
 */
public class Version implements Comparable<Version> {
    private final String text;
    private final int[] parts;

    /** @throws NumberFormatException when the text is not dot-separated numbers */
    public Version(String text) {
        this.text = text;
        this.parts = Arrays.stream(text.split("\\.", -1)).mapToInt(Integer::parseInt).toArray();
    }

    @Override
    public int compareTo(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int c = Integer.compare(part(i), other.part(i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private int part(int i) {
        return i < parts.length ? parts[i] : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        int end = parts.length;
        while (end > 0 && parts[end - 1] == 0) {
            end--;
        }
        return Arrays.hashCode(Arrays.copyOf(parts, end));
    }

    @Override
    public String toString() {
        return text;
    }

    public String toCanonicalString() {
        return Arrays.stream(parts).mapToObj(Integer::toString).collect(Collectors.joining("."));
    }
}
