/*
 * Holds a login reply: a state code and a nested entityObject whose only field is access_token.
 * Reading the token takes getEntityObject().getAccess_token(), and the first call returns null
 * when the reply carried no entityObject.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

public class LoginTokenEntity implements Serializable {
    private String state; //状态码
    private EntityObjectEntity entityObject;

    public void setState(String state) {
        this.state = state;
    }

    public void setEntityObject(EntityObjectEntity entityObject) {
        this.entityObject = entityObject;
    }

    public String getState() {
        return state;
    }

    public EntityObjectEntity getEntityObject() {
        return entityObject;
    }

    /**
     * Static and Serializable, so the token holder can be stored or passed without the outer
     * reply.
     */
    public static class EntityObjectEntity implements Serializable{
        private String access_token; //交互令牌

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
