/*
 * Holds forum lookups at three location levels: province, city and district. Each level is a
 * QueryForumByLocation that pairs a region forum with a leader forum, both MsgForumContent. The
 * getters and setters only store and return values without checks, so any level or forum may be
 * null.
 */
package com.ralrobex.msglib.bean.data;

public class QueryForumByLocationData {
    private QueryForumByLocation province;
    private QueryForumByLocation city;
    private QueryForumByLocation district;

    public QueryForumByLocation getProvince() {
        return province;
    }

    public void setProvince(QueryForumByLocation province) {
        this.province = province;
    }

    public QueryForumByLocation getCity() {
        return city;
    }

    public void setCity(QueryForumByLocation city) {
        this.city = city;
    }

    public QueryForumByLocation getDistrict() {
        return district;
    }

    public void setDistrict(QueryForumByLocation district) {
        this.district = district;
    }

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing
     * QueryForumByLocationData instance, as in outer.new QueryForumByLocation().
     */
    public class QueryForumByLocation {
        private MsgForumContent regionForum;
        private MsgForumContent leaderForum;

        public MsgForumContent getRegionForum() {
            return regionForum;
        }

        public void setRegionForum(MsgForumContent regionForum) {
            this.regionForum = regionForum;
        }

        public MsgForumContent getLeaderForum() {
            return leaderForum;
        }

        public void setLeaderForum(MsgForumContent leaderForum) {
            this.leaderForum = leaderForum;
        }
    }
}
