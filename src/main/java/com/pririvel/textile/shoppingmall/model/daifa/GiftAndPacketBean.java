/*
 * Groups gift goods and packet goods, and each of the two wrappers holds a list of the same Goods
 * type.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class GiftAndPacketBean implements BaseModel {

  public Gift gift;
  public Packet packet;

  public static class Packet implements BaseModel{
    public ArrayList<Goods>goods_list;
  }

  public static class Gift implements BaseModel{
    public ArrayList<Goods>goods_list;
  }

  public static class Goods implements BaseModel{
    /**
     * Starts at 1 rather than 0, so a Goods whose count is never set counts as one item.
     */
    public int number=1;
    public String goods_name;
    public String goods_id;
    public String goods_price;
    public String goods_weight;
    public String goods_stcids;
  }

}
