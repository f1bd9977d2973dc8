package com.ralvalor.translit;
