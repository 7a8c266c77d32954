/*
 * Plain holder for one payment option: an image string, a numeric id and a type string, read and
 * written through public fields or the getters and setters. It has no Gson annotations and is not
 * Serializable.
 */
package com.talletix.shopmyarmobileapp.center_page.object;

public class Payment
{

    public Payment()
    {
    }

    public String image;

    public Long payment_id;

    public String payment_type;


    public String getImage()
    {
        return image;
    }

    public Long getPayment_id()
    {
        return payment_id;
    }

    public String getPayment_type()
    {
        return payment_type;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setPayment_id(Long payment_id)
    {
        this.payment_id = payment_id;
    }

    public void setPayment_type(String payment_type)
    {
        this.payment_type = payment_type;
    }
}
