/*
 * Timer task that, each time it fires, posts a new UiUpdateTask to the header layout's handler.
 */
package jp.co.qualano.extremesudoku.puzzle;

import java.util.TimerTask;

public final class RedrawTask extends TimerTask {
   public final HeaderLayout layout;
   public RedrawTask(final HeaderLayout layout) {
      this.layout = layout;
   }
   @Override
   public final void run() {
      layout.handler.post(new UiUpdateTask(this, 5));
   }
}
