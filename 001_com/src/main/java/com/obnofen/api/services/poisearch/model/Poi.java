package com.obnofen.api.services.poisearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.api.services.model.LatLon;

/**
 * POI 信息：搜索服务和逆地理编码返回的地点，字段由 PoiParserHelper、GeocodeParserHelper 填入。
 */
public class Poi implements Parcelable {
    /**
     * Public fields that the parsers set directly. Every one is null until set, and distance is 0.
     */
    public String id;
    public String name;
    public String cityName;
    public String cityCode;
    public String address;
    public String telePhone;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    public LatLon latLon;
    public String spell;
    public String spellAbbr;
    public String nameEn;
    public String adminName;
    public String proviceName;
    public String roadName;
    public String roadId;
    public String priceAverage;
    public String couponURL;
    /**
     * Flags, prices, scores and counts are held as strings and not parsed here; callers compare or
     * convert them.
     */
    public String tuangouFlag;
    public String postCode;
    public String opcondition;
    public String logo;
    public String special;
    public String carwash;
    public String busRoute;
    public String rentCount;
    public String serviceScore;
    public String surroungineScore;
    public String tastScore;
    public String startLevel;
    public String mobile;
    public String content;
    public String recommendDish;
    public String introduction;
    public String viewDetialIntro;
    public String cuisine;
    public String operation;
    public String ticketPrice;
    public String region;
    public String installation;
    public String atmosphere;
    public String recommendation;
    public String reservation;
    public String compartmentFlag;
    public String wlanFlag;
    public String parkingFlag;
    public String parkFee;
    public String parkCount;
    public String discount;
    public String feeInfo;
    /**
     * The only float field, read and written with readFloat and writeFloat at the same place in
     * both methods.
     */
    public float distance;
    public String orientation;
    public String carwashComID;
    public String carwashContent;
    public String carwashTicket;
    public String img;
    public String runtimeParkFlag;
    public String runtimeParkID;
    public String runtimeParkPrice;
    public String runtimeParkPriceUnit;
    public String runtimeParkPartner;
    public String tuanFlag;
    public String meituanFlag;
    public String ctripTicketFlag;
    public String lyTicketFlag;
    public String viewInfoFlag;
    public String ctripID;
    public String lyID;
    public String viewDetailInfo;
    public String supportViewGuideFlag;
    public String guide51Flag;
    public String guide51ID;
    public String guide51Fee;
    public String touchChinaFlag;
    public String touchChinaID;
    public String touchChinaFee;
    public String supportHotScenicFlag;
    public String roadVideoURL;
    public String roadVideoImg;
    public String roadVideoFreeFlag;
    public String roadVideoPartner;
    public String raodVideoFlag;
    public String type;
    public String direction;
    public String adCode;

    /**
     * Lets the parsers build an empty Poi and fill fields one at a time.
     */
    public Poi() {
    }

    /**
     * A Parcel holds no field names. Every field is read back in exactly the order writeToParcel
     * wrote it, and a field added, removed or moved in one method but not the other shifts every
     * later value.
     */
    protected Poi(Parcel in) {
        id = in.readString();
        name = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        address = in.readString();
        telePhone = in.readString();
        // LatLon's class loader is passed so the nested Parcelable can be rebuilt.
        latLon = in.readParcelable(LatLon.class.getClassLoader());
        spell = in.readString();
        spellAbbr = in.readString();
        nameEn = in.readString();
        adminName = in.readString();
        proviceName = in.readString();
        roadName = in.readString();
        roadId = in.readString();
        priceAverage = in.readString();
        couponURL = in.readString();
        tuangouFlag = in.readString();
        postCode = in.readString();
        opcondition = in.readString();
        logo = in.readString();
        special = in.readString();
        carwash = in.readString();
        busRoute = in.readString();
        rentCount = in.readString();
        serviceScore = in.readString();
        surroungineScore = in.readString();
        tastScore = in.readString();
        startLevel = in.readString();
        mobile = in.readString();
        content = in.readString();
        recommendDish = in.readString();
        introduction = in.readString();
        viewDetialIntro = in.readString();
        cuisine = in.readString();
        operation = in.readString();
        ticketPrice = in.readString();
        region = in.readString();
        installation = in.readString();
        atmosphere = in.readString();
        recommendation = in.readString();
        reservation = in.readString();
        compartmentFlag = in.readString();
        wlanFlag = in.readString();
        parkingFlag = in.readString();
        parkFee = in.readString();
        parkCount = in.readString();
        discount = in.readString();
        feeInfo = in.readString();
        // distance sits between strings; reading it as a string here would misread every later
        // field.
        distance = in.readFloat();
        orientation = in.readString();
        carwashComID = in.readString();
        carwashContent = in.readString();
        carwashTicket = in.readString();
        img = in.readString();
        runtimeParkFlag = in.readString();
        runtimeParkID = in.readString();
        runtimeParkPrice = in.readString();
        runtimeParkPriceUnit = in.readString();
        runtimeParkPartner = in.readString();
        tuanFlag = in.readString();
        meituanFlag = in.readString();
        ctripTicketFlag = in.readString();
        lyTicketFlag = in.readString();
        viewInfoFlag = in.readString();
        ctripID = in.readString();
        lyID = in.readString();
        viewDetailInfo = in.readString();
        supportViewGuideFlag = in.readString();
        guide51Flag = in.readString();
        guide51ID = in.readString();
        guide51Fee = in.readString();
        touchChinaFlag = in.readString();
        touchChinaID = in.readString();
        touchChinaFee = in.readString();
        supportHotScenicFlag = in.readString();
        roadVideoURL = in.readString();
        roadVideoImg = in.readString();
        roadVideoFreeFlag = in.readString();
        roadVideoPartner = in.readString();
        raodVideoFlag = in.readString();
        type = in.readString();
        direction = in.readString();
        adCode = in.readString();
    }

    /**
     * This order sets the layout that Poi(Parcel) reads back, and the two must be kept matched
     * field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(address);
        dest.writeString(telePhone);
        // flags are passed on to LatLon.writeToParcel.
        dest.writeParcelable(latLon, flags);
        dest.writeString(spell);
        dest.writeString(spellAbbr);
        dest.writeString(nameEn);
        dest.writeString(adminName);
        dest.writeString(proviceName);
        dest.writeString(roadName);
        dest.writeString(roadId);
        dest.writeString(priceAverage);
        dest.writeString(couponURL);
        dest.writeString(tuangouFlag);
        dest.writeString(postCode);
        dest.writeString(opcondition);
        dest.writeString(logo);
        dest.writeString(special);
        dest.writeString(carwash);
        dest.writeString(busRoute);
        dest.writeString(rentCount);
        dest.writeString(serviceScore);
        dest.writeString(surroungineScore);
        dest.writeString(tastScore);
        dest.writeString(startLevel);
        dest.writeString(mobile);
        dest.writeString(content);
        dest.writeString(recommendDish);
        dest.writeString(introduction);
        dest.writeString(viewDetialIntro);
        dest.writeString(cuisine);
        dest.writeString(operation);
        dest.writeString(ticketPrice);
        dest.writeString(region);
        dest.writeString(installation);
        dest.writeString(atmosphere);
        dest.writeString(recommendation);
        dest.writeString(reservation);
        dest.writeString(compartmentFlag);
        dest.writeString(wlanFlag);
        dest.writeString(parkingFlag);
        dest.writeString(parkFee);
        dest.writeString(parkCount);
        dest.writeString(discount);
        dest.writeString(feeInfo);
        dest.writeFloat(distance);
        dest.writeString(orientation);
        dest.writeString(carwashComID);
        dest.writeString(carwashContent);
        dest.writeString(carwashTicket);
        dest.writeString(img);
        dest.writeString(runtimeParkFlag);
        dest.writeString(runtimeParkID);
        dest.writeString(runtimeParkPrice);
        dest.writeString(runtimeParkPriceUnit);
        dest.writeString(runtimeParkPartner);
        dest.writeString(tuanFlag);
        dest.writeString(meituanFlag);
        dest.writeString(ctripTicketFlag);
        dest.writeString(lyTicketFlag);
        dest.writeString(viewInfoFlag);
        dest.writeString(ctripID);
        dest.writeString(lyID);
        dest.writeString(viewDetailInfo);
        dest.writeString(supportViewGuideFlag);
        dest.writeString(guide51Flag);
        dest.writeString(guide51ID);
        dest.writeString(guide51Fee);
        dest.writeString(touchChinaFlag);
        dest.writeString(touchChinaID);
        dest.writeString(touchChinaFee);
        dest.writeString(supportHotScenicFlag);
        dest.writeString(roadVideoURL);
        dest.writeString(roadVideoImg);
        dest.writeString(roadVideoFreeFlag);
        dest.writeString(roadVideoPartner);
        dest.writeString(raodVideoFlag);
        dest.writeString(type);
        dest.writeString(direction);
        dest.writeString(adCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0.
        return 0;
    }

    /**
     * Android finds this by the name CREATOR when unparcelling, so it must stay public static
     * final.
     */
    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            // Filled with nulls; createFromParcel makes the elements.
            return new Poi[size];
        }
    };
}
