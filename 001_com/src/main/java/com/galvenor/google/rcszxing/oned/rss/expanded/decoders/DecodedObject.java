/*
 * Abstract base holding one position, fixed at construction and never changed, which subclasses
 * read back through getNewPosition.
 */
package com.galvenor.google.rcszxing.oned.rss.expanded.decoders;

abstract class DecodedObject {

  private final int newPosition;

  DecodedObject(int newPosition) {
    this.newPosition = newPosition;
  }

  final int getNewPosition() {
    return newPosition;
  }

}
