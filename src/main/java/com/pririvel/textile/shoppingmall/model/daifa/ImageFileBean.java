/*
 * Pairs an image file's name with its thumbnail name, both strings behind plain getters and
 * setters with no logic.
 */
package com.pririvel.textile.shoppingmall.model.daifa;

import com.jalrator.textile.common.model.BaseModel;

public class ImageFileBean implements BaseModel {

  private String thumb_name;
  private String name;

  public String getThumb_name() {
    return thumb_name;
  }

  public void setThumb_name(String thumb_name) {
    this.thumb_name = thumb_name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
