package com.syrerio.xtela.core.appsupport.listeners.interfaces;

/**
 * Implemented by listeners that STMListener.removePropertyChangeListener notifies before removing
 * them.
 */
public interface NotifyDone {
  
  /**
   * Called when the listener is removed from its source.
   *
   */
  public void done();
  
  
}
