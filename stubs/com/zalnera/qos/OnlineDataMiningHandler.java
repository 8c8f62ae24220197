package com.zalnera.qos;

/**
 * Stand-in for the video player SDK's online report handler, which is not served here: only its
 * parameter set, built by OnlineTask and handed to DataService.onlineDataMining.
 */
public class OnlineDataMiningHandler {

    /** One online report; the fields follow the constructor's order. */
    public static class MiningParams {
        public String plt, pt, did, vvid, ci, cn, extra1, extra2, ts, c1, p, av, uid, cv, dt,
                sc, sds, nt, cdnip, lt, ilt, dc, dst, tc;

        public MiningParams(String plt, String pt, String did, String vvid, String ci, String cn,
                String extra1, String extra2, String ts, String c1, String p, String av,
                String uid, String cv, String dt, String sc, String sds, String nt, String cdnip,
                String lt, String ilt, String dc, String dst, String tc) {
            this.plt = plt;
            this.pt = pt;
            this.did = did;
            this.vvid = vvid;
            this.ci = ci;
            this.cn = cn;
            this.extra1 = extra1;
            this.extra2 = extra2;
            this.ts = ts;
            this.c1 = c1;
            this.p = p;
            this.av = av;
            this.uid = uid;
            this.cv = cv;
            this.dt = dt;
            this.sc = sc;
            this.sds = sds;
            this.nt = nt;
            this.cdnip = cdnip;
            this.lt = lt;
            this.ilt = ilt;
            this.dc = dc;
            this.dst = dst;
            this.tc = tc;
        }

        @Override
        public String toString() {
            return "pt=" + pt + "&vvid=" + vvid + "&ci=" + ci + "&p=" + p + "&sc=" + sc
                    + "&sds=" + sds + "&nt=" + nt + "&lt=" + lt + "&ilt=" + ilt + "&dc=" + dc
                    + "&dst=" + dst + "&tc=" + tc;
        }
    }
}
