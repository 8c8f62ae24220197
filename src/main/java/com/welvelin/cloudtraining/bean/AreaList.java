/*
 * Wraps the top-level regions of a tree in which each Area holds its children in s, so one list
 * reaches every level. Both classes implement Serializable because Java serialization needs every
 * object reachable from the list to be serializable, and that includes each nested Area.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

/**
 * The region tree read from the raw area resource. Serializable because it is kept in the
 * preferences through Tools.saveObject.
 */
public class AreaList implements Serializable {
    /**
     * Null until it is set, and it holds only the top level; deeper regions hang off each Area.
     */
    @JsonKey
    private List<Area> list;

    public List<Area> getList() {
        return list;
    }

    public void setList(List<Area> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AreaList{" +
                "list=" + list +
                '}';
    }

    /**
     * One region: n is its name, v its code, s its child regions (null at the lowest level).
     */
    public static class Area implements Serializable {
        @JsonKey
        private String n;
        @JsonKey
        private String v;
        @JsonKey
        private List<Area> s;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public List<Area> getS() {
            return s;
        }

        public void setS(List<Area> s) {
            this.s = s;
        }

        @Override
        public String toString() {
            // Recurses into s, so printing one region prints its whole subtree.
            return "Area{" +
                    "n='" + n + '\'' +
                    ", v='" + v + '\'' +
                    ", s=" + s +
                    '}';
        }
    }
}
