/*
 * Holds a three-level tree that can be passed through Android Parcels: a named item with a
 * resource id and a list of ChildBean, each ChildBean with its own name, resource id and one
 * DetailBean. Each level writes its fields to a Parcel in a fixed order and reads them back in the
 * same order in its Parcel constructor. Its CREATOR rebuilds it from a Parcel. The top level
 * writes its children with writeTypedList and reads them with createTypedArrayList through
 * ChildBean.CREATOR. A ChildBean writes its DetailBean with writeParcelable and reads it with
 * readParcelable using DetailBean's class loader.
 */
package com.solravo.phonefilm2.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeDataBean  implements Parcelable{

    private String name;
    private int resId;
    /**
     * May be null when never set; writeTypedList then writes a null marker and
     * createTypedArrayList returns null, so a null list survives the round trip as null rather
     * than as an empty list.
     */
    private ArrayList<ChildBean> childBeans;



    public HomeDataBean() {
    }

    public ArrayList<ChildBean> getChildBeans() {
        return childBeans;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public void setChildBeans(ArrayList<ChildBean> childBean) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to that
        // list show up here and in what is written to a Parcel.
        this.childBeans = childBean;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        // Zero means the written contents hold no file descriptors, which is true here because
        // only strings, ints and nested beans are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, resId, childBeans must match the read order in the Parcel
        // constructor below; swapping two lines on only one side would make the reader take the
        // int as a string and misread everything after it.
        dest.writeString(this.name);
        dest.writeInt(this.resId);
        dest.writeTypedList(this.childBeans);
    }

    public HomeDataBean(Parcel in) {
        this.name = in.readString();
        this.resId = in.readInt();
        // Each element is rebuilt through ChildBean.CREATOR, so ChildBean's own write and read
        // order must also stay in step.
        this.childBeans=in.createTypedArrayList(ChildBean.CREATOR);
    }

    /**
     * Android looks up this public static final field named CREATOR to unmarshal the class, so
     * renaming it or making it non-static breaks reading from a Parcel.
     */
    public static final Parcelable.Creator<HomeDataBean> CREATOR = new Parcelable.Creator<HomeDataBean>() {
        @Override
        public HomeDataBean createFromParcel(Parcel source) {
            return new HomeDataBean(source);
        }

        @Override
        public HomeDataBean[] newArray(int size) {
            return new HomeDataBean[size];
        }
    };

    public static class ChildBean implements Parcelable {
        private String name;
        private int resId;
        /**
         * May be null; writeParcelable writes a null marker for it and readParcelable then returns
         * null.
         */
        private DetailBean detail;


        public ChildBean() {}

        public DetailBean getDetail() {
            return detail;
        }

        public String getName() {
            return name;
        }

        public int getResId() {
            return resId;
        }

        public void setDetail(DetailBean detailBean) {
            this.detail = detailBean;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public static class DetailBean implements Parcelable {
            private String name;
            private int resId;
            private String dataName;

            public DetailBean() {}

            public String getDataName() {
                return dataName;
            }

            public String getName() {
                return name;
            }

            public int getResId() {
                return resId;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeInt(this.resId);
                // Order name, resId, dataName must match the DetailBean Parcel constructor just
                // below.
                dest.writeString(this.dataName);
            }

            public DetailBean(Parcel in) {
                this.name = in.readString();
                this.resId = in.readInt();
                this.dataName = in.readString();
            }

            public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
                @Override
                public DetailBean createFromParcel(Parcel source) {
                    return new DetailBean(source);
                }

                @Override
                public DetailBean[] newArray(int size) {
                    return new DetailBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.resId);
            // writeParcelable records the concrete class name before the contents, so the reading
            // side must be able to load that class.
            dest.writeParcelable(this.detail, flags);
        }

        public ChildBean(Parcel in) {
            this.name = in.readString();
            this.resId = in.readInt();
            // The class loader of DetailBean is passed so the class name written by
            // writeParcelable can be resolved when the child is read back.
            this.detail = in.readParcelable(DetailBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ChildBean> CREATOR = new Parcelable.Creator<ChildBean>() {
            @Override
            public ChildBean createFromParcel(Parcel source) {
                return new ChildBean(source);
            }

            @Override
            public ChildBean[] newArray(int size) {
                return new ChildBean[size];
            }
        };
    }
}
