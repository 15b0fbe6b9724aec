package com.zentezo.yellowpage.entity;

import java.io.Serializable;

/**
 * One row of a number-service list: a number entry or a service entry, with the name of its kind.
 */
public class SvcsEntity implements Serializable {
    /**
     * NumSvcPageActivity sets TYPE_SERVICE (0), TYPE_NUMBER (1) or TYPE_TITLE (2). That value
     * decides which of the other fields are filled.
     */
    private int type;
    private String typeName;
    private NumberEntity numberEntity;
    private ServiceEntity serviceEntity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The getter for typeName, under this exact spelling. Only title rows have a typeName set.
     */
    public String geTypetName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public NumberEntity getNumberEntity() {
        return numberEntity;
    }

    public void setNumberEntity(NumberEntity numberEntity) {
        this.numberEntity = numberEntity;
    }

    public ServiceEntity getServiceEntity() {
        return serviceEntity;
    }

    public void setServiceEntity(ServiceEntity serviceEntity) {
        this.serviceEntity = serviceEntity;
    }
}
