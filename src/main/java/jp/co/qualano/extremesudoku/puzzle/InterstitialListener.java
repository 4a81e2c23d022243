package jp.co.qualano.extremesudoku.puzzle;

import ads.AdListener;

// インタースティシャル広告のリスナー
public final class InterstitialListener implements AdListener {
}
