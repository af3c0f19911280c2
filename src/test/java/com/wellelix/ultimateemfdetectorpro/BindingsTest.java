/*
 * A single Robolectric test inflates the view binding of each of eleven layouts with an inflater
 * built from the test context and checks that each one yields a root view. A layout that no longer
 * inflates, through a missing resource or a view whose constructor fails, makes inflate throw
 * here, before any screen test that uses the layout. No parent is passed, so nothing gets attached
 * anywhere.
 */
package com.wellelix.ultimateemfdetectorpro;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.wellelix.ultimateemfdetectorpro.databinding.AboutBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.DialogRatePromo2Binding;
import com.wellelix.ultimateemfdetectorpro.databinding.DialogRatePromoBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.HelpBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.HelpContainerBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.HelpItemBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.IntroBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.MagnetBarBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.MagnetBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.MagnetSimpleBinding;
import com.wellelix.ultimateemfdetectorpro.databinding.MainLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

  @Test
  public void everyBindingInflatesItsLayout() {
    // Phone.context() supplies the context. View binding generates one binding class per layout
    // file, named after it.
    LayoutInflater inflater = LayoutInflater.from(Phone.context());
    ViewBinding[] bindings = {
        AboutBinding.inflate(inflater), DialogRatePromoBinding.inflate(inflater),
        DialogRatePromo2Binding.inflate(inflater), HelpBinding.inflate(inflater),
        HelpContainerBinding.inflate(inflater), HelpItemBinding.inflate(inflater),
        IntroBinding.inflate(inflater), MagnetBinding.inflate(inflater),
        MagnetBarBinding.inflate(inflater), MagnetSimpleBinding.inflate(inflater),
        MainLayoutBinding.inflate(inflater)};
    // inflate throws on a broken layout, so reaching this loop already shows that inflation
    // worked; the root check is the last guard.
    for (ViewBinding binding : bindings) {
      assertNotNull(binding.getRoot());
    }
  }
}
