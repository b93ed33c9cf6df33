package com.telvilio.youke.beans;

import java.util.List;

/**
 * One page of call/getCallRecordByAccount: the account's calls, newest first, and whether the
 * page is the last one.
 */
public class CallRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /** "1" and "3" are calls to a contact's number (shown with it); others show the name only. */
            private String type;
            private String link_name;
            private String called_phone;
            /** Start of the call, epoch milliseconds; null when unknown. */
            private Long start_time;
            /** Minutes the call used. */
            private int call_point;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLink_name() {
                return link_name;
            }

            public void setLink_name(String link_name) {
                this.link_name = link_name;
            }

            public String getCalled_phone() {
                return called_phone;
            }

            public void setCalled_phone(String called_phone) {
                this.called_phone = called_phone;
            }

            public Long getStart_time() {
                return start_time;
            }

            public void setStart_time(Long start_time) {
                this.start_time = start_time;
            }

            public int getCall_point() {
                return call_point;
            }

            public void setCall_point(int call_point) {
                this.call_point = call_point;
            }
        }
    }
}
