package jp.co.qualano.extremesudoku.puzzle;

import com.applovin.exoplayer2.f.o_2;

import java.util.TimerTask;

public final class RedrawTask extends TimerTask {
   public final HeaderLayout layout;
   public RedrawTask(final HeaderLayout layout) {
      this.layout = layout;
   }
   @Override
   public final void run() {
      layout.handler.post(new o_2(this, 5));
   }
}
