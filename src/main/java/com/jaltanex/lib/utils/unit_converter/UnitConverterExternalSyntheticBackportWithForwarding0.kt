package com.jaltanex.lib.utils.unit_converter
